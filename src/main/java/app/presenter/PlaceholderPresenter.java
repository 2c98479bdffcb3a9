package app.presenter;

import base.BasePresenter;
import base.BaseView;

/**
 * Presenter with no behaviour of its own, typed on BaseView.
 */
public class PlaceholderPresenter extends BasePresenter<BaseView> { }
