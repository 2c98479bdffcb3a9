/*
 * Presenter for a ContentView that receives status, count and result updates, each labelled by a
 * tag.
 */
package base;

public interface ContentPresenter extends Presenter<ContentView> {

    /**
     * 状态改变回调
     *
     * @param status 状态值
     */
    void onStatusChanged(String tag, int status);

    void onCountChanged(String tag, int currentTotal);

    void handleResult(String tag,Object result);

}
