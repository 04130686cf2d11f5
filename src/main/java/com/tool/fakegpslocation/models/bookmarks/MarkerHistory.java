package com.tool.fakegpslocation.models.bookmarks;

/**
 * History bookmark; adds nothing to MarkerBookmark, so only its type tells it apart.
 */
public class MarkerHistory extends MarkerBookmark {
}
