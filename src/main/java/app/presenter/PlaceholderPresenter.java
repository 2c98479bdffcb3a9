package app.presenter;

import base.BasePresenter;

/**
 * Presenter with no behaviour of its own, typed on Object.
 */
public class PlaceholderPresenter extends BasePresenter<Object> { }
