package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's MediationViewBinder: the view ids of a native ad layout. */
public class MediationViewBinder {
    public final int layoutId;
    public int titleId, decriptionTextId, mainImageId, iconImageId, mediaViewId;
    public int groupImage1Id, groupImage2Id, groupImage3Id;

    private MediationViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final MediationViewBinder b;

        public Builder(int layoutId) {
            b = new MediationViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            b.titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            b.decriptionTextId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            b.mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            b.iconImageId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            b.mediaViewId = id;
            return this;
        }

        public Builder groupImage1Id(int id) {
            b.groupImage1Id = id;
            return this;
        }

        public Builder groupImage2Id(int id) {
            b.groupImage2Id = id;
            return this;
        }

        public Builder groupImage3Id(int id) {
            b.groupImage3Id = id;
            return this;
        }

        public MediationViewBinder build() {
            return b;
        }
    }
}
