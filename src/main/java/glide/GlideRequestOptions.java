package glide;

import com.bumptech.glide.request.RequestOptions;

/** The app's Glide request options; every option chains as in RequestOptions. */
public class GlideRequestOptions extends RequestOptions {
}
