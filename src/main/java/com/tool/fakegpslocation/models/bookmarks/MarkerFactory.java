/*
 * Maps a MarkerType to a new, empty bookmark subclass instance.
 */
package com.tool.fakegpslocation.models.bookmarks;

public class MarkerFactory {

    public enum MarkerType {
        MARKER_FAVORITE, MARKER_HISTORY
    }

    private MarkerFactory() {

    }

    /**
     * Each call returns a fresh object. A null type matches neither branch and yields null, so
     * callers must check the result.
     */
    public static MarkerBookmark getMarkerInstance(MarkerType markerType) {
        if (markerType == MarkerType.MARKER_FAVORITE) {
            return new MarkerFavorite();
        } else if (markerType == MarkerType.MARKER_HISTORY) {
            return new MarkerHistory();
        }
        return null;
    }

}
