/* Stand-in for the Urban Airship push client's configuration, which no registry serves. */
package com.urbanairship;

public class AirshipConfigOptions {
	public String gcmSender;
	public String transport;
	public boolean pushServiceEnabled;
	public String developmentAppKey;
	public String developmentAppSecret;
	public String productionAppKey;
	public String productionAppSecret;
	public boolean inProduction;
}
