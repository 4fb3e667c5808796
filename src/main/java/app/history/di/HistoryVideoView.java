/*
 * Marker interface with no methods of its own; it only extends IModel.
 */
package app.history.di;

import com.jess.arms.mvp.IModel;

public interface HistoryVideoView extends IModel {}
