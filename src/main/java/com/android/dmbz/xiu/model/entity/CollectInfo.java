package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class CollectInfo implements Serializable {

}
