package com.example.sdklibrary.bean;

/**
 * Channel of a completed binding: facebook, google, twitter or line.
 */
public class BindingTypeBean {
    /**
     * Null until setChannel runs. No value is checked against the four channels.
     */
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
