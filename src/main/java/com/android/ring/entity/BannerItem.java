package com.android.ring.entity;

import java.io.Serializable;

public class BannerItem implements Serializable {

}
