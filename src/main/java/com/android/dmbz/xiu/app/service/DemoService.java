package com.android.dmbz.xiu.app.service;

import com.jess.arms.base.BaseService;

public class DemoService extends BaseService {

    /**
     * Overrides init() from BaseService with no action.
     */
    @Override
    public void init() {

    }
}
