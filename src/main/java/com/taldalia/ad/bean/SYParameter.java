/*
 * Groups project, channel, app and ad identifiers, created only through the nested Builder.
 * Builder starts each ID except ADExtension at a preset default. Its setters override a field and
 * return the same builder for chaining, and build() copies the current values into a new
 * SYParameter through the private constructor. Only getters are public, but the fields are
 * package-private, so classes in this package can still read or write them directly.
 */
package com.taldalia.ad.bean;

public class SYParameter {

    String projectId;
    String channelId;
    String AppId;
    String ADChannelId;
    String ADId;
    String ADDirector;
    String ADExtension;

    /**
     * Private, so instances only come from Builder.build(); each field takes the builder's value
     * at that moment, so later builder changes don't alter an object already built.
     */
    private SYParameter(Builder builder) {
        projectId = builder.projectId;
        channelId = builder.channelId;
        AppId = builder.AppId;
        ADChannelId = builder.ADChannelId;
        ADId = builder.ADId;
        ADDirector = builder.ADDirector;
        ADExtension = builder.ADExtension;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getADExtension() {
        return ADExtension;
    }

    public String getAppId() {
        return AppId;
    }

    public String getADChannelId() {
        return ADChannelId;
    }

    public String getADId() {
        return ADId;
    }

    public String getADDirector() {
        return ADDirector;
    }


    public static final class Builder {
        private String projectId = "1";
        private String channelId = "1001";
        private String AppId = "1";
        private String ADChannelId = "1";
        private String ADId = "1";
        private String ADDirector = "1";
        /**
         * Unlike the other IDs this has no preset default and stays null unless setADExtension is
         * called.
         */
        private String ADExtension;

        public Builder() {
        }

        public Builder setProjectId(String val) {
            projectId = val;
            return this;
        }

        public Builder setChannelId(String val) {
            channelId = val;
            return this;
        }

        public Builder setAppId(String val) {
            AppId = val;
            return this;
        }

        public Builder setADChannelId(String val) {
            ADChannelId = val;
            return this;
        }

        public Builder setADId(String val) {
            ADId = val;
            return this;
        }

        public Builder setADDirector(String val) {
            ADDirector = val;
            return this;
        }

        public Builder setADExtension(String val) {
            ADExtension = val;
            return this;
        }

        public SYParameter build() {
            return new SYParameter(this);
        }
    }
}
