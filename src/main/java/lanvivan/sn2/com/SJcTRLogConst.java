/*
 * Holds shared string constants for a server's transaction log: transaction codes, an application
 * display name, and summary texts for lifecycle stages from initializing through stopped.
 */
package lanvivan.sn2.com;

/**
 * Interface fields are implicitly public static final, so classes implementing this interface can
 * use these names unqualified.
 */
public interface SJcTRLogConst {
	// TR Code
	public static final String TRCODE_MAAS_000001 = "TRMAAS000001";
	public static final String TRCODE_MAAS_000002 = "TRMAAS000002";
	public static final String TRCODE_MAAS_000003 = "TRMAAS000003";
	public static final String TRCODE_MAAS_000004 = "TRMAAS000004";
	public static final String TRCODE_MAAS_000005 = "TRMAAS000005";
	public static final String TRCODE_MAAS_000006 = "TRMAAS000006";
	public static final String TRCODE_MAAS_000007 = "TRMAAS000007";

	// TR Message
	public static final String APP_NAME_Cmn_Jetty = "Web Application Server";

	// TR Log Summary
	public static final String TRLOG_MAAS_SUMMARY_000001 = "Initializing";
	public static final String TRLOG_MAAS_SUMMARY_000002 = "Ready";
	/**
	 * This text has four %s placeholders, so formatting it needs four port values; the two failure
	 * texts below take one port each.
	 */
	public static final String TRLOG_MAAS_SUMMARY_000003 = "Warning : Failed to connect the MAPPWebServer. Some of port is already in use. " + "Port=%s,%s,%s,%s.";
	public static final String TRLOG_MAAS_SUMMARY_000004 = "Failed : Failed to connect to the starting port of the web " + "server. Port=%s.";
	public static final String TRLOG_MAAS_SUMMARY_000005 = "Failed : Failed to connect to the stopping port of the web " + "server. Port=%s.";
	public static final String TRLOG_MAAS_SUMMARY_000006 = "Stopping";
	public static final String TRLOG_MAAS_SUMMARY_000007 = "Stopped";

}
