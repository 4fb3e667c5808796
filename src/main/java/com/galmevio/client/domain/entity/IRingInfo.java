package com.galmevio.client.domain.entity;

import java.io.Serializable;

/**
 * A ring or music the user can pick for a video: passed between screens as a Serializable extra.
 */
public interface IRingInfo extends Serializable {

    String getRingUrl();

    String getRingName();

    String getRingAuthor();

    String getVideoId();
}
