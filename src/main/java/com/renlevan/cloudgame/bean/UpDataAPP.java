/*
 * App update info: a version string, package URL and upgrade remark inside AppDTO.
 */
package com.renlevan.cloudgame.bean;

public class UpDataAPP {
    private AppDTO app;

    public AppDTO getApp() { return app; }

    public static class AppDTO {
        /**
         * version is a String; compared as text, "10" sorts before "9", so ordering needs parsing.
         */
        private String version;
        private String packageUrl;
        private String upgradeRemark;

        public String getVersion() { return version; }
        public String getPackageUrl() { return packageUrl; }
        public String getUpgradeRemark() { return upgradeRemark; }
    }
}
