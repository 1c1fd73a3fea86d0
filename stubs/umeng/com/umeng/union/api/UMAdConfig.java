// Stand-in for the Umeng ad SDK (com.umeng.union), which cannot be had here.
package com.umeng.union.api;

public final class UMAdConfig {

    private final String slotId;

    private UMAdConfig(String slotId) {
        this.slotId = slotId;
    }

    public static final class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig(slotId);
        }
    }
}
