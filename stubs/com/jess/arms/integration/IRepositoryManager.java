package com.jess.arms.integration;

/** Stand-in for MVPArms' IRepositoryManager: hands out the app's Retrofit services. */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    void clearAllCache();
}
