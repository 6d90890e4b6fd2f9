/*
 * Immutable holder for one entry of the reply's data array. As parseAppList builds it, each field
 * is an empty string when the JSON lacked it.
 */
package iscon.dev.lovelocketphotoframe.modal;

/**
 * One promoted app of the app-link server's reply.
 */
public class AppList {
    private final String appName;
    private final String appIcon;
    private final String appLink;

    public AppList(String appName, String appIcon, String appLink) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppLink() {
        return appLink;
    }
}
