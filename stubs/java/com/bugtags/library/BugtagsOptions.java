package com.bugtags.library;

/**
 * Stand-in for the Bugtags SDK's start options (see Bugtags in this folder).
 */
public class BugtagsOptions {
    final boolean trackingLocation;

    private BugtagsOptions(Builder builder) {
        trackingLocation = builder.trackingLocation;
    }

    public static class Builder {
        private boolean trackingLocation = true;

        public Builder trackingLocation(boolean trackingLocation) {
            this.trackingLocation = trackingLocation;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(this);
        }
    }
}
