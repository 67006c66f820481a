// Stand-in for the Umeng one-tap verify SDK, written from the app's calls: a custom XML part of the one-tap page.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {
    private UMAuthRegisterXmlConfig() {
    }

    public static class Builder {
        /**
         * The layout and delegate are dropped, so the delegate's onViewCreated is never called.
         */
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
