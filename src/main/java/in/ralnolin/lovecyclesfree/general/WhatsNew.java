/*
 * Holds one release's version number, version name and change text, all set once in the
 * constructor; getters expose the number and text, and toString prints all three fields.
 */
package in.ralnolin.lovecyclesfree.general;

public class WhatsNew
{
	private int versionNumber;
	private String versionName;
	private String whatsNewString;
	
	public WhatsNew(int versionNumber, String versionName, String whatsNewString)
	{
		this.versionNumber = versionNumber;
		this.versionName = versionName;
		this.whatsNewString = whatsNewString;
	}
	
	public int getVersionNumber() {
		return versionNumber;
	}
	
	public String getWhatsNewString() {
		return whatsNewString;
	}

	@Override
	public String toString() {
		return "WhatsNew{" +
				"versionNumber=" + versionNumber +
				", versionName='" + versionName + '\'' +
				", whatsNewString='" + whatsNewString + '\'' +
				'}';
	}
	
}
