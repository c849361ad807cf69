package app.ui.adapter3;

/**
 * Knowledge points of a directory; the rows are the same as ChapterListAdapter's.
 */
public class KnowledgeListAdapter extends ChapterListAdapter {
}
