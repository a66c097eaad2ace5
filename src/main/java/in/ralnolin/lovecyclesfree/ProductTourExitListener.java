/*
 * Declares the single callback used when the product tour is exited.
 */
package in.ralnolin.lovecyclesfree;

interface ProductTourExitListener{
     void exitProductTour(String isHomePageNavigated);
}
