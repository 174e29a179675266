/*
 * Stand-in for the Facebook SDK (com.facebook): only the members the code calls. Sign-in completes only with the
 * identity a run gives (AccessToken.signIn), else it reports cancel; shares are recorded, nothing is sent.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public final Uri contentUrl;
    public final String title;
    public final String description;

    ShareLinkContent(Builder b) {
        contentUrl = b.url;
        title = b.title;
        description = b.description;
    }

    @Override
    public String toString() {
        return "link " + contentUrl + " " + title;
    }

    public static class Builder {
        Uri url;
        String title;
        String description;

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
