/*
 * Parses JSON through the Gson held by GsonSingleton and checks two reading rules: an enum value
 * that is unknown or null takes a fallback constant, and each feed content's object is decoded by
 * its contentType.
 */
package com.navercorp.nng.android.sdk.api.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup;
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse;
import com.navercorp.nng.android.sdk.api.entity.community.FeedContainer;
import com.navercorp.nng.android.sdk.api.entity.community.PhotoContent;
import org.junit.Test;

/** How the plugin reads the server's JSON: enum fallbacks and feed contents by their type. */
public class GsonSingletonTest {
    @Test
    public void unknownOrNullEnumValuesFallBackToTheMarkedConstant() {
        BannerResponse response = GsonSingleton.INSTANCE.getGson().fromJson(
                "{\"layoutType\":\"PORTRAIT\",\"templateType\":\"CAROUSEL\",\"banners\":[{\"bannerType\":null}]}",
                BannerResponse.class);
        // PORTRAIT is a known constant and is kept; CAROUSEL is not, so templateType falls back to
        // SINGLE.
        assertEquals(BannerResponse.TypeLayout.PORTRAIT, response.getLayoutType());
        assertEquals(BannerResponse.TypeTemplate.SINGLE, response.getTemplateType());
        // A null bannerType falls back to IMAGE_SINGLE, and a group with no items reads as an
        // empty list rather than null.
        assertEquals(BannerGroup.TypeBanner.IMAGE_SINGLE, response.getBannerGroups().get(0).getBannerType());
        assertTrue(response.getBannerGroups().get(0).getBannerItems().isEmpty());
    }

    @Test
    public void feedContentIsReadByItsContentType() {
        FeedContainer container = GsonSingleton.INSTANCE.getGson().fromJson("{\"feedListResponse\":{\"count\":1,\"now\":[{\"feed\":"
                + "{\"feedId\":3,\"contents\":[{\"contentType\":\"LINK\",\"content\":{}},{\"contentType\":\"PHOTO\",\"feedContentId\":2,"
                + "\"content\":{\"imageUrl\":\"http://img/1.png\",\"metadata\":{\"imageWidth\":4,\"imageHeight\":3}}}]}}]}}",
                FeedContainer.class);
        var detail = container.getFeedListResponse().getNow().get(0).getFeed();
        // The LINK entry's content reads back as null.
        assertNull(detail.getContents().get(0).getContent());
        PhotoContent photo = (PhotoContent) detail.getContents().get(1).getContent();
        assertEquals(4, photo.getMetadata().getImageWidth());
        // The thumbnail is the imageUrl of the PHOTO entry, the only one with an image.
        assertEquals("http://img/1.png", detail.getFirstAttachmentThumb());
    }
}
