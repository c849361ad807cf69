/*
 * Gives PictureHeadAdapter a no-argument constructor that passes null as its one argument.
 */
package core.main.app.ui.adapter;

import app.ui.adapter3.PictureHeadAdapter;

/**
 * Class pictures grouped by day; the rows are PictureHeadAdapter's, hosted by the showing activity.
 */
public class PictureAdapter extends PictureHeadAdapter {

    public PictureAdapter() {
        super(null);
    }
}
