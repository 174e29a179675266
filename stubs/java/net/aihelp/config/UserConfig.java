/*
 * Stand-in for the AIHelp customer-service SDK (net.aihelp): records the init, the user it is given and the entrances
 * shown; no desk opens.
 */
package net.aihelp.config;

public class UserConfig {
    public final String userId;
    public final String userName;
    public final String serverId;
    public final String userTags;
    public final String customData;

    UserConfig(Builder b) {
        userId = b.userId;
        userName = b.userName;
        serverId = b.serverId;
        userTags = b.userTags;
        customData = b.customData;
    }

    @Override
    public String toString() {
        return "UserConfig{" + userId + ", " + userName + ", " + serverId + ", " + userTags + ", " + customData + "}";
    }

    public static class Builder {
        String userId;
        String userName;
        String serverId;
        String userTags;
        String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setUserTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        /**
         * The flag is dropped here, while the real builder keeps it in the built config for the
         * SDK's CRM sync.
         */
        public Builder setSyncCrmInfo(boolean sync) {
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
