// Stand-in for the JiGuang one-click login SDK's auth-page look (cn.jiguang.verifysdk): the
// stand-in shows no auth page, so every setting is accepted and ignored.
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {
    private JVerifyUIConfig() {
    }

    public static class Builder {
        public Builder setAuthBGImgPath(String value) { return this; }
        public Builder setNavColor(int value) { return this; }
        public Builder setNavText(String value) { return this; }
        public Builder setNavTextColor(int value) { return this; }
        public Builder setNavReturnImgPath(String value) { return this; }
        public Builder setLogoWidth(int value) { return this; }
        public Builder setLogoHeight(int value) { return this; }
        public Builder setNumberColor(int value) { return this; }
        public Builder setLogBtnText(String value) { return this; }
        public Builder setLogBtnTextColor(int value) { return this; }
        public Builder setLogBtnImgPath(String value) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setUncheckedImgPath(String value) { return this; }
        public Builder setCheckedImgPath(String value) { return this; }
        public Builder setSloganOffsetY(int value) { return this; }
        public Builder setLogoOffsetY(int value) { return this; }
        public Builder setNumFieldOffsetY(int value) { return this; }
        public Builder setLogoImgPath(String value) { return this; }
        public Builder setLogBtnOffsetY(int value) { return this; }
        public Builder setNumberSize(int value) { return this; }
        public Builder setPrivacyState(boolean value) { return this; }
        public Builder setNavTransparent(boolean value) { return this; }
        public Builder setLogoHidden(boolean value) { return this; }
        public Builder setSloganTextColor(int value) { return this; }
        public Builder setPrivacyOffsetY(int value) { return this; }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
