/*
 * Contract through which a dependency component fills MayaApplication's injected fields.
 */
package in.ralnolin.lovecyclesfree.general;

public interface ApplicationInjector {
  void inject(MayaApplication applicationContext);
}
