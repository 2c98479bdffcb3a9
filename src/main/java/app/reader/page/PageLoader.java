/*
 * Splits chapter text into pages and paints them, with a status or purchase panel, onto bitmaps
 * supplied by a PageView. A subclass supplies the chapter list, canLoadChapter and openReader.
 * loadChapter and paginate turn one chapter into a list of TxtPage objects, and ensureChapterPages
 * stores that list in pages and sets pageStatus, or switches to an order, recharge or buy state
 * when a chapter is locked. Three lists are kept (prevPages, pages, nextPages), and nextPages is
 * filled ahead of time on an IO scheduler. The flip and restore methods rotate these lists, and
 * the draw methods render the current page. Setting changes reset the paints, drop the cached
 * lists and paginate again; prepareDisplay must supply the view size before any pagination.
 */
package app.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.bean.ChapterEndBookBean.EndRecoBookBean;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;
import com.pelnemex.reader.widget.page.PageView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.api.LocalRepository;
import app.data.BookDataManager;
import app.theme.ColorHelper;

import reading.ReadSettingListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleTransformer;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import util.BookFormatUtil;
import util.DimenUtils;
import util.IoUtil;
import util.Logger;
import util.PreferenceHelper;
import util.ReadSettings;
import util.ResourceUtils;
import util.RxUtils;
import util.TextFormatter;

/**
 * Subclasses provide the chapter source through canLoadChapter, loadBook and openReader;
 * everything else, including layout, caching, purchase gating and drawing, lives here and reads
 * settings through ReadSettings.
 */
public abstract class PageLoader implements ReadSettingListener {

    // 当前页面的状态
    public static final int STATUS_LOADING = 1;         // 正在加载
    public static final int STATUS_LOADED = 2;          // 加载完成
    public static final int STATUS_ERROR = 3;           // 加载错误
    public static final int STATUS_EMPTY = 4;           // 章节内容为空
    public static final int STATUS_PARSE = 5;           // 正文解析失败
    public static final int STATUS_PARSE_ERROR = 6;     // 分章解析失败
    public static final int STATUS_CATEGORY_EMPTY = 7;  // 获取到的目录为空
    /**
     * The last three states draw a login, order or recharge panel instead of a one-line tip.
     * drawBackground also leaves the header title out for them and for STATUS_LOADING.
     */
    public static final int STATUS_NEED_LOGIN =8;//需要登录
    public static final int STATUS_ORDER = 9; //订阅对话框
    public static final int STATUS_RECHARGE = 10; //余额不足对话框

    // 当前显示页面的状态
    public int pageStatus = STATUS_LOADING;

    /**
     * Several methods cast this to ReadActivity to set pageTouching or to call buyChapter, so the
     * PageView has to live inside that activity.
     */
    public Context context;
    public PageView pageView;

    // 书籍阅读记录
    public BookRecordBean record;
    // 章节数据
    public List<TxtChapter> chapters;

    //请求购买包
    public BookCharpterPackage bookPackage;
    /**
     * Only openCurrentPage writes this flag, and it writes false.
     */
    public boolean needsReload;
    public ReadSettings settings;
    // 当前显示的页
    public TxtPage currentPage;
    // 上一页的页面
    public TxtPage lastPage;
    // 当前章节
    public TxtChapter currentChapter;

    // 上一个章节的页面列表缓存
    public List<TxtPage> prevPages;
    // 当前章节的页面列表
    public List<TxtPage> pages;
    // 下一章节的页面列表缓存
    public List<TxtPage> nextPages;
    // 上一次所在的章节
    public int lastChapterIndex = 0;
    /**
     * Zero-based position in chapters; loadRecord derives it from the saved chapter number minus
     * one. ensureChapterPages and openCurrentPage pull it back to the last index when it runs past
     * the end.
     */
    public int chapterIndex = 0;

    //绘制电池的画笔
    public Paint batteryPaint;

    // 书本是否被打开
    public boolean opened;
    /**
     * Becomes true the first time openCurrentPage succeeds in restoring the saved page position.
     * Later opens start at page 0, and prepareDisplay uses the flag to choose between opening and
     * re-paginating.
     */
    public boolean initialized;


    // 预加载下一章的订阅
    public Disposable disposable;
    /**
     * Optional listener; every notification is guarded by a null check, so the loader also works
     * with no listener attached.
     */
    public PageCallback pageCallback;

    // 绘制阅读界面的参数
    public int marginWidth;        // 左内间距
    public int marginHeight;       // 上内间距

    /**
     * Stays 0 until prepareDisplay runs. paginate depends on textWidth and contentHeight, which
     * are derived from these values.
     */
    public int viewWidth;
    public int viewHeight;

    public int titleSize;          // 标题字体大小
    public int textSize;           // 内容的字体大小
    /**
     * Pagination and drawing both charge paraSpacing below each body line. At the end of a
     * paragraph the last paraSpacing is replaced by paraHeight. applyTextSize and then
     * applyLineSpacing set these values.
     */
    public float paraSpacing;      // 行间距
    public int titleSpacing;       // 标题行间距
    public int titleLineHeight;    // 标题上下的留白
    public float paraHeight;       // 段落间距

    /**
     * Battery level as a percentage. drawBattery treats it as 0 to 100 when it scales the fill
     * bar.
     */
    public int progress;           // 电量

    /**
     * Cleared by openCurrentPage, so prepareDisplay can tell whether an open was already attempted
     * before the view had a size.
     */
    public boolean firstOpen = true;//是否还未打开过页面

    // 绘制的页面内容宽
    public int textWidth;

    // 绘制的页面内容高
    public int contentHeight;
    /**
     * contentPaint draws body text and carries the justification letter spacing. spacingPaint has
     * the same size but no letter spacing and is used only for measuring in paginate and
     * adjustLetterSpacing, so widening one line never changes where later lines break.
     */
    public Paint headerPaint, titleTextPaint;
    public TextPaint contentPaint, spacingPaint, pagePaint;
    // 绘制书名章节的画笔
    public Paint titlePaint;
    // 绘制提示的画笔
    public Paint hintPaint;
    // 绘制左上角粗纯黑色的画笔
    public Paint boldHeaderPaint;
    // 绘制白色的画笔
    public Paint whitePaint;
    // 绘制活动提示的画笔
    public Paint activityPaint;
    // 绘制背景按钮的画笔
    public Paint buttonPaint;
    // 绘制单独购买金额的画笔
    public Paint pricePaint;
    // 绘制支付余额的画笔
    public Paint balancePaint;
    // 绘制支付余额，金额的画笔
    public Paint redPricePaint;
    // 绘制订阅
    public Paint orderPaint;
    //绘制订阅线
    public Paint dividerPaint;
    //绘制灰色文字
    public Paint grayPaint;
    //订阅选中与否截图
    public Bitmap selectedBitmap;
    /**
     * checkboxWidth comes from selectedBitmap and is used to place both checkbox images, so the
     * two images are expected to be the same width.
     */
    public Bitmap unselectedBitmap;
    public Bitmap activityBitmap;
    public int activityImgHeight;
    public boolean orderSelected = true;//是否选中订阅
    public int checkboxWidth;
    //绘制底部提示
    public Paint belowTipPaint;

    /**
     * drawChapterContent resets recommendShown on every content draw and sets it again only when
     * it paints the end-of-chapter card. isTouchInRecommend and drawBackground read the flag.
     */
    public int recommendHeight;
    public boolean recommendShown;
    public String recommendBookId;

    /**
     * Each region is empty until drawChapterContent paints the matching button, checkbox or card,
     * and then it holds that element's rectangle in view pixels.
     */
    public Region recommendRegion, loginRegion, payRegion, rechargeRegion, orderRegion;//可点击的区域
    // 页面的显示模式
    public PageMode pageMode;
    // 当前的状态
    public boolean nightMode;

    /**
     * Written by applyTheme from the theme's resolved colours. bgColor also clears the canvas in
     * up-down mode and fills the background when no image is used.
     */
    public int textColor;
    public int bgColor;
    // 阅读主题
    public ReadTheme theme;

    /**
     * bgBitmap is the background image scaled to the view size in prepareDisplay, and the two
     * rects map all of it onto the whole view. It is drawn only for ReadTheme.BG_0 outside night
     * mode.
     */
    public Paint bgPaint;
    public Bitmap bgBitmap;
    public Rect bgSrcRect, bgDstRect;

    //平台推荐书籍
    public boolean showEndRecommend;
    /**
     * When showEndRecommend is true this list must be non-empty on the last page, because
     * Random.nextInt throws for a bound of zero.
     */
    public List<EndRecoBookBean> recommendBooks;

    //记录加载记录
    public boolean recordLoaded;
    /**
     * Only release writes this flag, setting it to true.
     */
    public boolean opened2;

    /**
     * Picks which recommended book the end-of-chapter card shows each time the card is drawn.
     */
    public final Random random = new Random();

    /**
     * The order matters. initSettings sets the text sizes that initPaints applies to the paints,
     * initPaints ends with setNightMode, which sets textColor and bgColor, and only then does
     * applyPageStyle pass bgColor to the view.
     */
    public PageLoader(PageView pageView) {
        this.pageView = pageView;
        context = pageView.getContext();
        chapters = new ArrayList<>(1);
        // 初始化数据
        initSettings();
        initPaints();
        applyPageStyle();
    }

    public int getPageStatus(){
        return pageStatus;
    }


    /**
     * 取出当前章节的下一页
     */
    public final TxtPage nextPage() {
        // Returns null at the end of the chapter, which tells flipToNext to move to the next
        // chapter. pages must be non-null, which the callers ensure by checking for STATUS_LOADED
        // first.
        int index = currentPage.index + 1;
        if (index >= pages.size()) return null;
        if (pageCallback != null) {
            pageCallback.onPageSelected(index);
        }
        return pages.get(index);
    }


    public String getRecommendBookId() {
        return recommendBookId;
    }

    /**
     * 获取上一章的最后一页
     */
    public final TxtPage getLastPage() {
        // Expects a non-empty pages list; ensureChapterPages adds a placeholder page when a
        // chapter has no text, so freshly loaded lists meet this.
        int index = pages.size() - 1;
        if (pageCallback != null) {
            pageCallback.onPageSelected(index);
        }
        return pages.get(index);
    }


    /**
     * Renders a view that is not attached to a window. It is measured with no size limits and then
     * laid out at exactly viewWidth wide and its measured height. The drawing cache is captured,
     * and a bitmap is made from it.
     */
    public final Bitmap viewToBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);

        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, viewWidth,
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        return Bitmap.createBitmap(cacheBitmap);
    }



    /**
     * When this returns false, loadChapter returns null, ensureChapterPages reports
     * STATUS_LOADING, and preloadNextChapter skips that chapter.
     */
    public abstract boolean canLoadChapter(TxtChapter chapter);


    /**
     * 是否有下一章
     */
    public final boolean hasNextChapter() {
        return chapterIndex + 1 < chapters.size();
    }

    /**
     * 是否有上一章
     */
    public final boolean hasPrevChapter() {
        // True for any chapterIndex of 1 or more.
        if ((chapterIndex - 1) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化设置
     */
    public final void initSettings() {
        // The margins are fixed at 15dp on the sides and 28dp at the top and bottom. The stored
        // text-size id is turned into pixels and then into the derived spacings by applyTextSize.
        settings = ReadSettings.getInstance();
        pageMode = settings.getReadMode();
        theme = settings.getReadBackground();
        marginWidth = DimenUtils.dpToPx(15);
        marginHeight = DimenUtils.dpToPx(28);
        // 初始化数据
        applyTextSize(ReadSettings.getInstance().getTextSizeById(settings.getTextSize()));
    }

    /**
     * Passes the current mode and background colour to the view; the constructor calls it after
     * the paints and colours exist.
     */
    public void applyPageStyle() {
        pageView.setPageMode(pageMode);
        pageView.setBgColor(bgColor);
    }

    // 初始化画笔样式
    public final void initPaints() {
        // These paints start with textColor and textSize as set so far. In the constructor
        // textColor is still 0 until setNightMode at the end runs applyTheme and recolours them.
        // The fixed hex colours on the prompt paints are likewise replaced by theme colours there.
        headerPaint = new Paint();
        headerPaint.setColor(textColor);
        headerPaint.setTextAlign(Paint.Align.LEFT);
        headerPaint.setTextSize(DimenUtils.spToPx(12));
        headerPaint.setAntiAlias(true);//去锯齿
        headerPaint.setSubpixelText(true);//字体平滑

        contentPaint = new TextPaint();
        contentPaint.setColor(textColor);
        contentPaint.setTextSize(textSize);
        contentPaint.setAntiAlias(true);

        spacingPaint = new TextPaint();
        spacingPaint.setColor(textColor);
        spacingPaint.setTextSize(textSize);
        spacingPaint.setAntiAlias(true);

        pagePaint = new TextPaint();
        pagePaint.setColor(textColor);
        pagePaint.setTextSize(textSize);
        pagePaint.setAntiAlias(true);

        titleTextPaint = new TextPaint();
        titleTextPaint.setColor(textColor);
        titleTextPaint.setTextSize(titleSize);
        titleTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titleTextPaint.setAntiAlias(true);

        // Both calls also write the setting back, clear the cached chapter lists and redraw. In
        // the constructor opened is still false, so they do not paginate again.
        applyFontType(ReadSettings.getInstance().getFontType());
        applyLineSpacing(ReadSettings.getInstance().getTextSpacing());

        // Paints for the login, order and recharge panel drawn by drawChapterContent; their sizes
        // come from dimension resources.
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor("#ff212832"));
        titlePaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_23));

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.parseColor("#ff212832"));
        hintPaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_15));

        boldHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldHeaderPaint.setColor(Color.parseColor("#ff212832"));
        boldHeaderPaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_13));
        boldHeaderPaint.setTypeface(Typeface.DEFAULT_BOLD);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_13));

        activityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activityPaint.setColor(Color.parseColor("#ffff9934"));
        activityPaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_11));

        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setColor(Color.parseColor("#FFFF6859"));

        balancePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        balancePaint.setColor(Color.parseColor("#212832"));
        balancePaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_12));

        redPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPricePaint.setColor(Color.parseColor("#FFFF6859"));
        redPricePaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_12));

        orderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orderPaint.setColor(Color.parseColor("#212832"));
        orderPaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_11));

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(Color.parseColor("#ffb2b5ba"));
        grayPaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_11));

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pricePaint.setColor(Color.parseColor("#FFFF6859"));
        pricePaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_15));

        belowTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        belowTipPaint.setColor(Color.parseColor("#202020"));
        belowTipPaint.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_15));

        loginRegion = new Region();
        payRegion = new Region();
        rechargeRegion = new Region();
        orderRegion = new Region();
        recommendRegion = new Region();

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);

        batteryPaint = new Paint();
        batteryPaint.setAntiAlias(true);
        batteryPaint.setDither(true);

        // checkboxWidth is taken from the selected image only and is reused for the unselected
        // image and for the tap region.
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.order_select);
        unselectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.order_unselect);
        checkboxWidth = selectedBitmap.getWidth();
        setNightMode(settings.isNightMode());

        // The activity image is decoded only when activity info 4 exists with a non-empty image
        // path and the sp_down_finish preference is true. Otherwise activityBitmap stays null.
        ActivityInfo activityInfo = BookDataManager.getInstance().getActivityInfo(4);
        boolean flag = PreferenceHelper.getInstance().getBoolean("sp_down_finish", false);
        if ((activityInfo != null) && (!TextUtils.isEmpty(activityInfo.activityImg)) && flag) {
            activityBitmap = BitmapFactory.decodeFile(activityInfo.activityImg);
            if (activityBitmap != null) {
                activityImgHeight = activityBitmap.getHeight();
                // 按屏幕宽度等比缩放活动图
                float scaleWidth = DimenUtils.getDisplayMetrics2().widthPixels * 1.0F / activityBitmap.getWidth();
                float scaleHeight = scaleWidth;
                // Scales both axes by the same factor so the image fills the screen width while
                // keeping its aspect ratio. For example, a 540×200 image on a 1080-pixel-wide
                // screen gets a factor of 2.0 and becomes 1080×400, and activityImgHeight is then
                // read again as 400.
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                activityBitmap = Bitmap.createBitmap(activityBitmap, 0, 0, activityBitmap.getWidth(),
                        activityBitmap.getHeight(), matrix, true);
                activityImgHeight = activityBitmap.getHeight();
            }
        }
    }

    /**
     * 是否已经打开书籍
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 加载书籍
     */
    public abstract void loadBook();

    /**
     * 获取指定章节内容的读取流
     */
    public abstract BufferedReader openReader(TxtChapter chapter) throws FileNotFoundException;


    /**
     * 装载指定章节
     */
    public final List<TxtPage> loadChapter(int chapterPos) throws FileNotFoundException {
        // Throws IndexOutOfBoundsException for a position outside chapters. Returns null when
        // canLoadChapter refuses the chapter; otherwise the reader from openReader is handed to
        // paginate, which closes it.
        TxtChapter chapter = chapters.get(chapterPos);
        if (!canLoadChapter(chapter))
            return null;
        // 获取章节并分页
        return paginate(chapter, openReader(chapter));
    }


    /**
     * 获取分页
     */
    public final List<TxtPage> paginate(TxtChapter chapter, BufferedReader reader) {
        Logger.log("PageLoader", "loadPages");
        List<TxtPage> pages = new ArrayList<>();
        // 读取进来是一整个章节的内容，我们需要进行分页
        List<String> lines = new ArrayList<>();

        // 当前页剩余的可用高度
        float rHeight = contentHeight;
        // Number of title lines on the page being filled, saved as page.count; drawChapterContent
        // draws the first count lines with the title paint. It is reset when a page is cut, so
        // only the first page carries title lines.
        int titleLinesCount = 0;
        boolean isTitle = true;

        // The first pass handles the chapter title instead of a line from the reader; isTitle
        // becomes false after that pass.
        String paragraph = chapter.getTitle();//默认先排版标题
        try {
            while (true) {
                if (!isTitle) {
                    paragraph = reader.readLine();
                    // End of input. Any lines still collected become the last page, and the list
                    // returned can be empty when the chapter has no non-blank lines.
                    if (paragraph == null) {
                        // 剩余的行组成最后一页
                        if (lines.size() != 0) {
                            TxtPage page = new TxtPage();
                            page.index = pages.size();
                            int fontType = ReadSettings.getInstance().getFontType();
                            int convertType = ReadSettings.getInstance().getConvertType();
                            // Uses the same setting test as the paragraphs below, so the page
                            // title and body are converted together.
                            page.title = fontType == 1 && convertType == 3 ? TextFormatter.convertToTraditional(chapter.getTitle(), context) : chapter.getTitle();
                            page.lines = new ArrayList<>(lines);
                            page.count = titleLinesCount;
                            pages.add(page);
                            lines.clear();
                        }
                        return pages;
                    }
                }
                // The conversion setting is read again for each paragraph, and the title is
                // converted as well on the first pass.
                int flag = ReadSettings.getInstance().getFontType();
                int convertType = ReadSettings.getInstance().getConvertType();
                if(flag==1&&convertType==3)
                    paragraph= TextFormatter.convertToTraditional(paragraph,context);

                // The replaceAll removes every whitespace character, including spaces inside the
                // text. Blank lines are skipped, and the rest gets a two-space indent and a
                // trailing newline that drawChapterContent uses to find where a paragraph ends.
                // The title also reserves titleLineHeight above itself.
                if (!isTitle) {
                    //去除所有空白字符，首行缩进并在末尾加换行符
                    paragraph = paragraph.replaceAll("\\s", "");
                    if (paragraph.equals("")) continue;
                    paragraph = TextFormatter.formatParagraph("  " + paragraph + "\n");
                } else {
                    // 添加标题
                    rHeight -= titleLineHeight;
                }
                // Lays out one paragraph a line at a time until its text is used up; a page cut in
                // the middle of a paragraph continues that same paragraph on the next page.
                while (paragraph.length() > 0) {
                    float paintSize = isTitle ? titleTextPaint.getTextSize() : contentPaint.getTextSize();
                    rHeight -= paintSize;
                    // On overflow the collected lines become a page, and the budget resets to a
                    // full contentHeight. The continue retries the same remaining text without
                    // storing a line, so the font size already subtracted is simply dropped.
                    if (rHeight <= 0) {//当剩余高度小于paintSize时
                        // 创建Page
                        TxtPage page = new TxtPage();
                        page.index = pages.size();
                        page.title = ReadSettings.getInstance().getFontType() == 1 && convertType == 3 ? TextFormatter.convertToTraditional(chapter.getTitle(), context) : chapter.getTitle();
                        page.lines = new ArrayList<>(lines);
                        page.count = titleLinesCount;
                        pages.add(page);
                        // 重置Lines
                        lines.clear();
                        rHeight = contentHeight;
                        titleLinesCount = 0;

                        continue;
                    }
                    // 测量一行能容纳的字符数
                    Paint paint = isTitle ? titleTextPaint : spacingPaint;
                    // breakText returns how many characters fit in textWidth with the title paint
                    // or the unspaced spacingPaint. The line is cut there, and the remaining text
                    // is measured again on the next loop.
                    int wordCount = paint.breakText(paragraph, true, textWidth, null);
                    String subStr = paragraph.substring(0, wordCount);
                    // A lone newline left after the last break is not stored as a line, although
                    // its height has already been charged. A line that ends a paragraph keeps its
                    // newline.
                    if (!subStr.equals("\n")) {
                        // 将这一行数据添加到lines中
                        lines.add(subStr);
                        // 设置行间距
                        if (isTitle) {
                            titleLinesCount += 1;
                            rHeight -= titleSpacing;
                        } else {
                            rHeight -= paraSpacing;
                        }
                    }
                    // 裁剪
                    paragraph = paragraph.substring(wordCount);
                }
                // Replaces the paraSpacing charged after the last line with paraHeight. For
                // example, with textSize 40 and spacing setting 1, paraSpacing is 20 and
                // paraHeight is 28, so a paragraph end costs 8 extra pixels.
                if (!isTitle && lines.size() != 0) {
                    rHeight = rHeight - paraHeight + paraSpacing;
                }

                // Below the title, titleLineHeight replaces the last titleSpacing, so the title is
                // framed by titleLineHeight above and below.
                if (isTitle) {
                    rHeight = rHeight - titleLineHeight + titleSpacing;
                    isTitle = false;
                }
            }

        } catch (FileNotFoundException e) {
            // A read failure ends pagination and keeps the pages built so far; the reader is
            // closed in either case.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
           IoUtil.closeQuietly(reader);
        }
        return pages;
    }


    /**
     * 翻到下一页，必要时切换到下一章
     */
    public boolean flipToNext() {
        // Stays inside the chapter when it can. At the last page it moves to the next chapter and
        // shows its first page, or a blank TxtPage when that chapter gives no pages so the status
        // panel is drawn. The previous page is kept in lastPage so a cancelled turn can be undone.
        if (!canTurnPage()) {
            return false;
        }

        if (pageStatus == STATUS_LOADED) {  //加载完成
            TxtPage page = nextPage();
            if (page != null) {
                lastPage = currentPage;
                currentPage = page;
                pageView.drawNextPage();
                return true;
            }
        }
        if (!hasNextChapter()) {//没有下一章
            return false;
        }
        // Only reached when the chapter is not loaded or the current page is its last; lastPage is
        // saved before the shift changes pages.
        lastPage = currentPage;
        if (shiftToNextChapter()) {
            currentPage = pages.get(0);
        } else {
            currentPage = new TxtPage();
        }
        pageView.drawNextChapterPage(chapters.get(chapterIndex));
        return true;
    }


    /**
     * Mirrors flipToNext; crossing into the previous chapter lands on its last page through
     * getLastPage.
     */
    public boolean flipToPrev() {
        if (!canTurnPage()) {
            return false;
        }

        if (pageStatus == STATUS_LOADED) {
            TxtPage page = getPrevPage();
            if (page != null) {
                lastPage = currentPage;
                currentPage = page;
                pageView.drawNextPage();
                return true;
            }
        }
        if (!hasPrevChapter()) {
            return false;
        }
        lastPage = currentPage;
        if (shiftToPrevChapter()) {
            currentPage = getLastPage();
        } else {
            currentPage = new TxtPage();
        }
        pageView.drawNextChapterPage(chapters.get(chapterIndex));
        return true;
    }

    /**
     * 显示订阅对话框
     */
    public void showOrderPrompt(TxtChapter chapter) {
        // pages is cleared so nothing can page past the panel. The checkbox starts checked each
        // time, and the view and activity flags mark the panel as active for touch handling
        // elsewhere.
        pageStatus = STATUS_ORDER;
        pages = null;
        orderSelected = true;
        pageView.orderShowing = true;
        ((ReadActivity) context).pageTouching = true;
        pageView.drawChapterPage(false, chapter);
    }

    /**
     * 显示充值对话框
     */
    public void showRechargePrompt(TxtChapter chapter) {
        // Like showOrderPrompt, but it leaves the checkbox and touch flags unchanged because the
        // recharge panel has no checkbox.
        pageStatus = STATUS_RECHARGE;
        pages = null;
        pageView.drawChapterPage(false, chapter);
    }

    /**
     * 打开当前章节的页面
     */
    public void openCurrentPage(){
        // firstOpen is cleared before the early return, so prepareDisplay calls this again once
        // the view has a size. The order of checks is: locked chapter, then book not opened, then
        // empty chapter list, then load and pick a page.
        firstOpen=false;
        needsReload=false;
        if(!pageView.isPrepared()){
            return;
        }

        // Pulls a position that is past the end back to the last chapter. A negative index is not
        // corrected here.
        if(chapterIndex>=chapters.size()){
            chapterIndex=chapters.size()-1;
        }
        TxtChapter currentchapter=chapters.isEmpty()?null:chapters.get(chapterIndex);
        // Only a locked chapter enters the purchase path, and bookPackage must already be set
        // through setBookPackage.
        if(currentchapter!=null&&currentchapter.lock==1){
            int memberOrderType=App.getUser().memberOrderType;
            // Purchase is needed only when the book is not a limited free book and the user has
            // member order type 0. The price is the discounted book price for per-book charging
            // (type 1), the chapter price for per-chapter charging (type 2), and 0 otherwise.
            if(bookPackage.limitFree==0&&memberOrderType==0){//弹出对话框或者自动订阅
                double bookNeedPay=0;
                if(bookPackage.bookChargetype==1){//按本购买
                    bookNeedPay= bookPackage.bookDiscountprice;
                }else if(bookPackage.bookChargetype==2){//按章购买
                    bookNeedPay=currentchapter.chapterPrice;
                }
                // Beans and coupons are added together. For example, a chapter price of 30 against
                // 20 beans and 5 coupons gives 30 > 25, so the recharge panel is shown. This check
                // runs before the auto-order check, so a short balance never triggers a purchase.
                if(bookNeedPay>App.getBeanNum()+ App.getCouponNum()){//充值提示对话框
                    showRechargePrompt(currentchapter);
                    notifyPageChanged();
                    return;
                }
                if(bookPackage.autoOrder==0){//订阅对话框
                    showOrderPrompt(currentchapter);
                    notifyPageChanged();
                    return;
                }
                //自动订阅，直接购买
                pageStatus=STATUS_LOADING;
                // With auto-order on and enough balance, the page shows loading while
                // ReadActivity.buyChapter runs; this method does not load the chapter itself in
                // that case.
                pages=null;
                pageView.drawCurPage(false);
                ((ReadActivity)context).buyChapter(currentchapter);
                notifyPageChanged();
                return;
            }
        }
        // Until the book is opened, only the loading state can be drawn.
        if(!opened){
            pageStatus=STATUS_LOADING;
            pageView.drawCurPage(false);
            return;
        }
        if(chapters.isEmpty()){
            pageStatus=STATUS_CATEGORY_EMPTY;
            pageView.drawCurPage(false);
            return;
        }
        TxtPage txtPage=null;
        // On the first successful open, the saved page position is restored and limited to the
        // last page. For example, a saved position of 12 in a chapter that now has 10 pages opens
        // page index 9. Later opens start at page 0.
        if(ensureChapterLoaded()) {
            if (!initialized) {
                int position = record.getPagePos();
                // 防止记录页的页码，大于当前最大页码
                if (position >= pages.size())
                    position = pages.size() - 1;
                txtPage = getPage(position);
                // 初始化完成
                lastPage = txtPage;
                initialized = true;
            }else{
                txtPage=getPage(0);
            }
        }else{
            txtPage=new TxtPage();
        }
        currentPage=txtPage;
        pageView.drawChapterPage(false,chapters.get(chapterIndex));
    }


    /**
     * 取消翻页时恢复当前页
     */
    public void restoreCurrentPage() {
        // Undoes a page turn the user cancelled. If a forward move had crossed into a new chapter,
        // it goes back to the previous chapter. If the move stayed inside the chapter, it returns
        // to lastPage. Otherwise it moves forward to the next chapter.
        TxtPage txtPage = null;

        // On page 0 with chapterIndex above lastChapterIndex, the cancelled turn had just entered
        // this chapter going forward. backToPrevChapter is used when the previous list is cached;
        // otherwise it shifts back and loads.
        if (currentPage.index == 0 && chapterIndex > lastChapterIndex) {
            if (prevPages != null) {
                backToPrevChapter();
                return;
            } else {
                if (shiftToPrevChapter()) {
                    txtPage = getLastPage();
                } else {
                    txtPage = new TxtPage();
                }
            }
        } else if (pages != null && (currentPage.index != pages.size() - 1 || chapterIndex >= lastChapterIndex)) {
            // Inside the chapter, the page that was showing before the turn comes back.
            txtPage = lastPage;
        } else {
            // The forward case swaps in the cached next list when there is one; otherwise it
            // shifts forward and loads.
            if (nextPages != null) {
                forwardToNextChapter();
                return;
            }
            if (shiftToNextChapter()) {
                txtPage = pages.get(0);
            } else {
                txtPage = new TxtPage();
            }
        }
        currentPage = txtPage;
    }



    /**
     * 加载当前章节的页面并预加载下一章
     */
    public boolean ensureChapterLoaded(){
        // Loads the current chapter and always starts a preload of the next one. It returns false
        // when no page list came back (locked, not loadable or failed), and the caller then shows
        // a blank page over the status panel.
        ensureChapterPages(chapterIndex);
        preloadNextChapter();
        return pages!=null;
    }



    /**
     * 切换到下一章
     */
    public boolean shiftToNextChapter() {
        // Callers check hasNextChapter first. A preloaded list is used directly and marked loaded.
        // Without one, the chapter is loaded now, which can also lead to the purchase states. The
        // old current list becomes prevPages, and a new preload starts.
        int nextChapterIndex = chapterIndex + 1;

        lastChapterIndex = chapterIndex;
        chapterIndex = nextChapterIndex;
        prevPages = pages;
        if (nextPages != null) {
            pages = nextPages;
            nextPages = null;
            pageStatus = STATUS_LOADED;
            notifyPageChanged();
        } else {
            ensureChapterPages(chapterIndex);
        }
        preloadNextChapter();
        return pages != null;
    }

    /**
     * 切换到上一章
     */
    public boolean shiftToPrevChapter() {
        // The current list becomes nextPages, so turning forward again needs no reload. Unlike
        // shiftToNextChapter, it starts no preload.
        int prevChapter = chapterIndex - 1;

        lastChapterIndex = chapterIndex;
        chapterIndex = prevChapter;
        nextPages = pages;
        if (prevPages != null) {
            pages = prevPages;
            prevPages = null;
            pageStatus = STATUS_LOADED;
            notifyPageChanged();
        } else {
            ensureChapterPages(chapterIndex);
        }
        return pages != null;
    }

    /**
     * 加载指定章节的页面列表，付费章节则切换到订阅、充值或购买状态
     */
    public final void ensureChapterPages(int position) {
        // Any exception, including FileNotFoundException from openReader or an index error from an
        // empty chapter list, ends in the catch with pages null and STATUS_ERROR.
        try {
            // Both the requested position and chapterIndex are pulled back to the last chapter
            // when they run past the end.
            if (position >= chapters.size()) {
                position = chapters.size() - 1;
            }
            if(chapterIndex >= chapters.size()){
                chapterIndex = chapters.size() - 1;
            }
            TxtChapter currentChapter = chapters.get(position);
            // The same purchase rule as openCurrentPage, applied to the requested chapter. In
            // every purchase outcome pages is set to null.
            if (currentChapter != null && currentChapter.lock == 1
                    && App.getUser().memberOrderType == 0
                    && bookPackage.limitFree == 0) {//需要购买
                double bookNeedPay = 0;
                if (bookPackage.bookChargetype == 1) {//按本购买
                    bookNeedPay = bookPackage.bookDiscountprice;
                } else if (bookPackage.bookChargetype == 2) {//按章购买
                    bookNeedPay = currentChapter.chapterPrice;
                }
                // With auto-order off, the user gets a recharge panel when the balance is short
                // and an order panel otherwise. The order panel resets the checkbox and the touch
                // flags as showOrderPrompt does.
                if (bookPackage.autoOrder == 0) {//弹出对话框
                    if (bookNeedPay > App.getBeanNum() + App.getCouponNum()) {//金额不足
                        pageStatus = STATUS_RECHARGE;
                    } else {//订阅对话框
                        pageStatus = STATUS_ORDER;
                        orderSelected = true;
                        pageView.orderShowing = true;
                        ((ReadActivity) context).pageTouching = true;
                    }
                    pages = null;
                } else {//自动订阅模式，直接购买
                    // With auto-order on, a short balance still leads to the recharge panel.
                    // Otherwise the purchase starts and the page stays LOADING.
                    if (bookNeedPay > App.getBeanNum() + App.getCouponNum()) {//金额不足
                        pageStatus = STATUS_RECHARGE;
                        pages = null;
                    } else {//执行购买
                        ((ReadActivity)context).buyChapter(currentChapter);
                        pages = null;
                        pageStatus = STATUS_LOADING;
                    }
                }
            } else {
                // The result of loadChapter decides the status. Null from canLoadChapter gives
                // LOADING, pages give LOADED, and an empty list gives EMPTY with one blank
                // placeholder page so that page lookups on the list still find an entry.
                List<TxtPage> currentPages = loadChapter(position);
                pages = currentPages;

                if (currentPages == null) {
                    pageStatus = STATUS_LOADING;
                } else if (currentPages.size() != 0) {
                    pageStatus = STATUS_LOADED;
                } else {
                    pageStatus = STATUS_EMPTY;
                    // 添加一个空數據
                    TxtPage page = new TxtPage();
                    page.lines = new ArrayList<>(1);
                    pages.add(page);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            pages = null;
            pageStatus = STATUS_ERROR;
        }
        // Runs after both success and failure so the listener always sees the final chapter index
        // and page count (0 when pages is null).
        notifyPageChanged();
    }

    /**
     * 预加载下一章节的内容
     */
    public final void preloadNextChapter() {
        // Fills nextPages in the background for the chapter after chapterIndex. Nothing happens at
        // the last chapter or when canLoadChapter refuses the next chapter, and with RxJava 2 a
        // Single cannot emit the null that loadChapter would return.
        int nextChapter = chapterIndex + 1;

        if (!hasNextChapter()) {
            return;
        }
        TxtChapter nextTxtChapter = chapters.get(nextChapter);
        if (!canLoadChapter(nextTxtChapter))
            return;
        // Only one preload runs at a time; starting a new one disposes the old one so a stale
        // result cannot overwrite nextPages.
        if (disposable != null) {
            disposable.dispose();
        }
        // 预加载下一章页面内容
        Single.create(new SingleOnSubscribe<List<TxtPage>>() {
            @Override
            public void subscribe(SingleEmitter<List<TxtPage>> emitter) throws FileNotFoundException {
                // nextChapter was fixed when the preload started, so the result belongs to that
                // position even if chapterIndex changes while it loads; jumpToChapter disposes the
                // preload for that reason.
                emitter.onSuccess(loadChapter(nextChapter));
            }
        }).compose(new SingleTransformer<List<TxtPage>, List<TxtPage>>() {
            @Override
            public SingleSource<List<TxtPage>> apply(Single<List<TxtPage>> listObservable) {
                return RxUtils.applyIoSchedulers(listObservable);
            }
        }).subscribe(new SingleObserver<List<TxtPage>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                PageLoader.this.disposable = disposable;
            }

            @Override
            public void onSuccess(List<TxtPage> pages) {
                // This overwrites any list already in nextPages; shiftToNextChapter consumes the
                // list and sets nextPages back to null.
                PageLoader.this.nextPages = pages;
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure nextPages stays null, and shiftToNextChapter loads the chapter
                // synchronously instead.
                throwable.printStackTrace();
            }
        });
    }

    //读取记录
    public final void loadRecord() {
        // Looks up the record by book id and member id. A missing record starts at chapter 0;
        // otherwise the saved chapter number, which counts from 1, becomes the index (number 5
        // gives index 4). lastChapterIndex is set to match so restoreCurrentPage does not see a
        // chapter change.
        record = LocalRepository.getInstance().getRecord(bookPackage.bookId, App.getMemberId());
        if (record == null) {
            record = new BookRecordBean();
            chapterIndex = 0;
        } else {
            chapterIndex = record.getChapterNumber() - 1;
        }
        lastChapterIndex = chapterIndex;
        recordLoaded = true;
    }

    /**
     * 根据视图尺寸计算绘制区域并准备背景图
     */
    public void prepareDisplay(int w, int h) {
        // Must run before any pagination, since textWidth and contentHeight come from here. For
        // example, 1080×1920 pixels at 3 pixels per dp gives margins of 45 and 84, so textWidth is
        // 990 and contentHeight is 1752.
        viewWidth = w;
        viewHeight = h;
        textWidth = w - marginWidth * 2;
        contentHeight = h - marginHeight * 2;
        pageView.setPageMode(pageMode);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The image is decoded at half resolution and then scaled separately on each axis to the
        // exact view size, so the background fills the view even if its aspect ratio differs.
        options.inSampleSize = 2;
        Matrix matrix = new Matrix();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.read_back, options);
        matrix.postScale(viewWidth * 1.0F / bitmap.getWidth(), viewHeight * 1.0F / bitmap.getHeight());
        bgBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bgSrcRect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        bgDstRect = new Rect(0, 0, viewWidth, viewHeight);
        // Before the first open, this draws the loading state and, if an open was already
        // attempted, retries it now that the view has a size. After that, a loaded chapter is
        // paginated again for the new size and the page index is kept, limited by getPage.
        if (!initialized) {
            pageView.drawCurPage(false);
            if (!firstOpen) {
                openCurrentPage();
            }
        } else {
            if (pageStatus == STATUS_LOADED) {
                ensureChapterPages(chapterIndex);
                currentPage = getPage(currentPage.index);
            }
            pageView.drawCurPage(false);
        }
    }

    /**
     * 绘制背景 或者重绘
     */
    public void drawCurrentPage(Bitmap bitmap, boolean isUpdate) {
        // With isUpdate true, only background refreshes such as the clock and battery are drawn;
        // the content is not redrawn and the record is not saved. A full draw saves the reading
        // position each time.
        if (pageView.getBgBitmap() != null) {
            drawBackground(pageView.getBgBitmap(), isUpdate);
        }
        if (!isUpdate) {
            saveRecord();
            drawContent(bitmap);
        }
        pageView.invalidate();
    }

    /**
     * Same as drawCurrentPage, but it passes the chapter on so a status panel can show that
     * chapter's name and price.
     */
    public void drawPage(Bitmap bitmap, boolean isUpdate, TxtChapter txtChapter) {
        Logger.log("PageLoader", "PageLoader drawPage start time:" + System.currentTimeMillis());

        if (pageView.getBgBitmap() != null) {
            drawBackground(pageView.getBgBitmap(), isUpdate);
        }
        if (!isUpdate) {
            saveRecord();
            drawChapterContent(bitmap, txtChapter);
        }
        Logger.log("PageLoader", "PageLoader drawPage end-1 time:" + System.currentTimeMillis());
        pageView.invalidate();
        Logger.log("PageLoader", "PageLoader drawPage end-2 time:" + System.currentTimeMillis());
    }

    /**
     * 绘制背景
     */
    public final void drawBackground(Bitmap bitmap, boolean refreshBg) {
        Logger.log("PageLoader", "PageLoader drawBackground Start time:" + System.currentTimeMillis());

        // The bitmap is usually the view's background bitmap, so the content drawn later goes on
        // top of this layer.
        Canvas canvas = new Canvas(bitmap);
        int dpMargin = DimenUtils.dpToPx(3);
        // A full draw repaints the whole background, the header title and the page counter. A
        // refresh only repaints the lower-right strip where the time and battery sit, and skips
        // even that while a recommendation card is shown.
        if (!refreshBg) {
            ReadTheme readBackground = ReadSettings.getInstance().getReadBackground();
            boolean isNightMode = ReadSettings.getInstance().isNightMode();
            if (readBackground == ReadTheme.BG_0 && !isNightMode) {
                canvas.drawBitmap(bgBitmap, bgSrcRect, bgDstRect, null);
            } else {
                canvas.drawColor(bgColor);
            }
            //绘制header
            if (!chapters.isEmpty()) {
                // FontMetrics.top is negative, so subtracting it puts the baseline low enough that
                // the tallest glyph starts dpMargin below the top edge.
                float topY = dpMargin - headerPaint.getFontMetrics().top;
                // A loaded page shows its own title. Otherwise the chapter title is shown only
                // when the book is open and the state is an error or empty tip, not loading or a
                // panel.
                if (pageStatus != STATUS_LOADED) {
                    if (opened) {
                        if (pageStatus != STATUS_LOADING && pageStatus != STATUS_NEED_LOGIN
                                && pageStatus != STATUS_ORDER && pageStatus != STATUS_RECHARGE) {//正文没加载完成
                            TxtChapter chapter = chapters.get(chapterIndex);
                            canvas.drawText(chapter.getTitle(), marginWidth, topY, headerPaint);

                        }
                    }
                } else {
                    canvas.drawText(currentPage.title, marginWidth, topY, headerPaint);
                }
                // The page counter is one-based. For example, index 2 in a 12-page chapter prints
                // "3/12", and it appears only in the loaded state.
                float bottomY = viewHeight-headerPaint.getFontMetrics().bottom-dpMargin;
                if(pageStatus == STATUS_LOADED) {
                    canvas.drawText(currentPage.index + 1 + "/" + pages.size(), marginWidth, bottomY, headerPaint);
                }
            }
        } else if(!recommendShown) {//刷新界面，并且没有推荐
            drawBackgroundFrame(canvas);
        }
        //绘制电量与时间
        if(recommendShown){
            // While a card is shown, the battery and time are left off the chapter's last page,
            // the page that can carry the card.
            if(currentPage!=null&&pages!=null&&currentPage.index!=pages.size()-1){
                drawBattery(canvas,dpMargin);
            }
        }else{
            drawBattery(canvas,dpMargin);
        }
        Logger.log("PageLoader", "PageLoader drawBackground End time:" + System.currentTimeMillis());
    }

    /**
     * Covers the right half of the bottom margin strip, from 2dp below the content area to the
     * bottom edge, using the matching slice of the scaled image or a flat fill. bgBitmap has the
     * view's size after prepareDisplay, so the source and destination rects line up.
     */
    public final void drawBackgroundFrame(Canvas canvas) {//重绘底部右侧的背景
        ReadTheme readBackground = ReadSettings.getInstance().getReadBackground();
        boolean isNightMode = ReadSettings.getInstance().isNightMode();
        if (readBackground == ReadTheme.BG_0 && !isNightMode) {//该背景使用图片
            // The source slice uses the bitmap's size and the destination uses the view's size;
            // both are the same once prepareDisplay has scaled the image.
            Rect rect = new Rect(bgBitmap.getWidth() / 2, bgBitmap.getHeight() - marginHeight + DimenUtils.dpToPx(2), bgBitmap.getWidth(), bgBitmap.getHeight());
            Rect rect2 = new Rect(viewWidth / 2, viewHeight - marginHeight + DimenUtils.dpToPx(2), viewWidth, viewHeight);
            canvas.drawBitmap(bgBitmap, rect, rect2, null);
        } else {
            bgPaint.setColor(bgColor);
            canvas.drawRect(viewWidth / 2, viewHeight - marginHeight + DimenUtils.dpToPx(2), viewWidth, viewHeight, bgPaint);
        }
    }

    public final void drawBattery(Canvas canvas,int dpMargin){
        // The battery's right edge lines up with the right text margin and its bottom sits
        // dpMargin above the view's bottom. A 2dp-wide nub is drawn first, with the body to its
        // left.
        int chargeX=viewWidth- marginWidth;
        int chargeY=viewHeight - dpMargin;
        // The body is as wide as the text "xxx" in the header font and as tall as the header text
        // size minus 2dp, so it grows with the header font.
        int marginWidht =(int)headerPaint.measureText("xxx");
        int defaultTextHeight=(int)headerPaint.getTextSize();
        int batteryHeight= DimenUtils.dpToPx(6);
        int headLeft = chargeX - DimenUtils.dpToPx(2);
        int headTop = chargeY - (defaultTextHeight + batteryHeight) / 2;
        int headRight = chargeX;
        int headBottom = headTop + batteryHeight - DimenUtils.dpToPx(2);
        Rect topRect=new Rect(headLeft,headTop,headRight,headBottom);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(topRect,batteryPaint);

        int leftLeft = headLeft - marginWidht;
        int leftTop = chargeY - defaultTextHeight;
        int leftRight = headLeft;
        int leftBottom = chargeY - DimenUtils.dpToPx(2);
        Rect leftRect=new Rect(leftLeft,leftTop,leftRight,leftBottom);
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(1);
        canvas.drawRect(leftRect,batteryPaint);

        // 计算实际的进度
        float realWidth = (leftRect.width() - 2 - 1) * (progress / 100.0F);
        // The fill is inset 2 pixels inside the 1-pixel outline. Its width is (body width − 3) ×
        // progress / 100, so a 60-pixel body at 50% gives a fill 28.5 pixels wide.
        RectF lastProgress = new RectF(leftRect.left + 1 + 1, leftRect.top + 1 + 1, realWidth + (leftRect.left + 1 + 1), leftRect.bottom - 1 - 1);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(lastProgress, batteryPaint);

        // 绘制文字
        float time_y=viewHeight-headerPaint.getFontMetrics().bottom-dpMargin;

        // The time is right-aligned 4dp to the left of the battery body, on the same baseline as
        // the page counter.
        String time = TextFormatter.formatTime(System.currentTimeMillis(), "HH:mm");
        canvas.drawText(time, leftLeft - headerPaint.measureText(time) -DimenUtils.dpToPx(4) , time_y, headerPaint);

    }

    /**
     * 存储阅读记录
     */
    public void saveRecord() {
        Logger.log("PageLoader", "PageLoader saveRecord start time:" + System.currentTimeMillis());
        // With no chapters nothing is saved. Otherwise record and bookPackage must both be set,
        // which setBookPackage does through loadRecord.
        if (chapters.isEmpty()) return;
        record.setBookId(bookPackage.bookId);
        record.setChapterId(chapters.get(chapterIndex).getChapterId());
        record.setMemberId(App.getMemberId());
        // The record id joins the book id and the member id with an underscore, one record per
        // book and reader.
        record.setId(bookPackage.bookId+ "_" + App.getMemberId());
        record.setBookCoverimg(bookPackage.bookCoverimg);
        record.setBookName(bookPackage.bookName);
        record.setUpdateTime(System.currentTimeMillis());
        record.setChapterName(chapters.get(chapterIndex).chapterName);
        record.setChapterNumber(chapters.get(chapterIndex).chapterNumber);
        record.setCurrPage(chapters.get(chapterIndex).currentPage);
        // With no current page the position is saved as the first page.
        if (currentPage != null) {
            record.setPagePos(currentPage.index);
        } else {
            record.setPagePos(0);
        }
        LocalRepository.getInstance().saveRecord(record);
        Logger.log("PageLoader", "PageLoader saveRecord end time:" + System.currentTimeMillis());
    }

    /**
     * Chapter jump (not a page turn): it lands on page 0 and has no lastPage to go back to.
     * prevChapter also lands on page 0, unlike flipToPrev, which opens the last page.
     */
    public boolean nextChapter() {
        if (!hasNextChapter()) {
            return false;
        }
        if (shiftToNextChapter()) {
            currentPage = getPage(0);
        } else {
            currentPage = new TxtPage();
        }
        pageView.drawChapterPage(false, chapters.get(chapterIndex));
        return true;
    }

    public boolean prevChapter() {
        if (!hasPrevChapter()) {
            return false;
        }
        if (shiftToPrevChapter()) {
            currentPage = getPage(0);
        } else {
            currentPage = new TxtPage();
        }
        pageView.drawChapterPage(false, chapters.get(chapterIndex));
        return true;
    }

    /**
     * 更新时间
     */
    public void updateTime() {
        // Skips the redraw while a page animation is running; the partial redraw touches only the
        // background strip.
        if (!pageView.isRunning()) {
            pageView.drawCurPage(true);
        }
    }

    /**
     * 更新电量
     */
    public void setProgress(int level) {
        // Stores the new level first so the partial redraw that follows can use it.
        this.progress = level;
        if (!pageView.isRunning()) {
            pageView.drawCurPage(true);
        }
    }

    /**
     * 获取当前章节的位置
     */
    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * 跳转到指定章节
     */
    public void jumpToChapter(int pos) {
        // Caches from the old position are dropped, and the in-flight preload is disposed so it
        // cannot fill nextPages for the wrong chapter. openCurrentPage then applies the purchase
        // checks and pulls an out-of-range index back.
        this.chapterIndex = pos;
        this.prevPages=null;
        if (disposable != null) {
            disposable.dispose();
        }
        this.nextPages=null;
        openCurrentPage();
    }

    /**
     * 获取当前章节指定位置的页面
     */
    public final TxtPage getPage(int index) {
        // With no page list this gives a blank page, which draws the status instead of text. An
        // index past the end becomes the last page; an index below zero is not adjusted.
        if (pages == null) {
            return new TxtPage();
        }
        if (index >= pages.size()) {
            index = pages.size() - 1;
        }
        if (pageCallback != null) {
            pageCallback.onPageSelected(index);
        }
        return pages.get(index);
    }

    /**
     * Accepts null so release can pass lists that were never created.
     */
    public final void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * 当前状态是否允许翻页
     */
    public final boolean canTurnPage() {
        // Turning is blocked before the book is opened, while loading, and after a parse failure.
        // The order, recharge, login, empty and loaded states allow it.
        if (!opened) {
            return false;
        }
        if ((pageStatus == STATUS_PARSE_ERROR) || (pageStatus == STATUS_PARSE)) {
            return false;
        } else if (pageStatus == STATUS_LOADING) {
            return false;
        } else if (pageStatus == STATUS_ERROR) {
            // A turn from the error state changes the status to LOADING, so the chapter shift that
            // follows tries the load again.
            pageStatus = STATUS_LOADING;
        }
        return true;
    }

    /**
     * 绘制内容
     */
    public final void drawContent(Bitmap bitmap) {
        // Passes no chapter, so currentChapter keeps whatever the last draw of a chapter page set.
        drawChapterContent(bitmap,null);
    }

    public final void drawChapterContent(Bitmap bitmap, TxtChapter txtChapter) {

        Logger.log("PageLoader", "PageLoader drawContent start time:" + System.currentTimeMillis());
        // The panel drawing below reads the chapter name and price from currentChapter, so a panel
        // can be drawn only after a chapter has been passed in at least once.
        if (txtChapter!=null) this.currentChapter = txtChapter;
        Canvas canvas = new Canvas(bitmap);
        // 上下滑动时每页是一块单独的内容位图，没有上边距，画前先清空
        if (pageMode == PageMode.UPDOWN) {
            canvas.drawColor(bgColor);
        }
        if (pageStatus == STATUS_LOADED) {
            // The first baseline sits marginHeight below the top plus the font's ascent. In
            // up-down mode each page bitmap has no top margin, so the margin is taken off again.
            float topY = marginHeight - contentPaint.getFontMetrics().top;
            if (pageMode == PageMode.UPDOWN) topY -= marginHeight;
            // These steps match the costs charged in paginate. A body line advances by textSize +
            // paraSpacing, a paragraph end by textSize + paraHeight, and a title line by titleSize
            // + titleSpacing; the step below the last title line uses textSize + titleLineHeight.
            float lineSpacing = (int) contentPaint.getTextSize() + paraSpacing;
            float paraSpacing2 = (int) contentPaint.getTextSize() + paraHeight;
            int titleLineSpacing = (int) titleTextPaint.getTextSize() + titleSpacing;
            int titleLineSpacing2 = (int) contentPaint.getTextSize() + titleLineHeight;

            //绘制标题
            int i=0;
            // Title lines are the first page.count lines, and only the first page of a chapter has
            // any. The first title line is pushed down by the titleLineHeight that pagination
            // reserved.
            while (i<currentPage.count){
                String strLine=currentPage.lines.get(i);
                if(i==0){
                    topY+=titleLineHeight;
                }
                canvas.drawText(strLine,marginWidth,topY,titleTextPaint);
                if(i==currentPage.count-1){
                    topY+=titleLineSpacing2;
                }else{
                    topY+=titleLineSpacing;
                }
                i++;
            }

            int lastJumpLines=0;//正文行数
            for(i=currentPage.count; i<currentPage.lines.size();i++){
                String strLine=currentPage.lines.get(i);
                // Lines inside a paragraph are widened to fill the line when the page has more
                // than one body line. Paragraph-end lines, and a page with a single body line, get
                // letter spacing 0. contentPaint keeps its last letter spacing between lines, so
                // it has to be reset.
                if(currentPage.lines.size()-currentPage.count>1&&!strLine.endsWith("\n")){
                    float textSize= spacingPaint.measureText(strLine);
                    // This is half of the width left unused across the whole view;
                    // adjustLetterSpacing subtracts the margin from it.
                    float textInterval=(viewWidth-textSize)/2;
                    adjustLetterSpacing(textInterval,strLine.length(),strLine);
                }else{
                    contentPaint.setLetterSpacing(0);
                }
                canvas.drawText(strLine,marginWidth,topY,contentPaint);

                // The trailing newline added by paginate marks a paragraph end, which takes the
                // larger paragraph gap.
                if(strLine.endsWith("\n")){
                    topY+=paraSpacing2;
                }else{
                    topY+=lineSpacing;
                }
                // Both branches add one, so this counts every body line drawn on the page.
                if(i<currentPage.lines.size()-1&&strLine.endsWith("\n")){
                    lastJumpLines++;
                }else{
                    lastJumpLines++;
                }
            }
            boolean flag=PreferenceHelper.getInstance().getBoolean("sp_cover_down_finish",false);//封面推荐未完成不推荐
            recommendShown=false;// a page without the card leaves no card to tap
            // The card is drawn only when the cover preference flag is true, end recommendations
            // are on, this is the chapter's last page and the page has at most 10 body lines.
            if(flag
                    &&showEndRecommend
                    &&currentPage.index==pages.size()-1
                    &&lastJumpLines<=10){
                // A random entry is chosen on each draw, so redrawing the same page can show a
                // different book.
                int count=recommendBooks.size();
                int nextRandom=random.nextInt(count);
                EndRecoBookBean recoBookBean=recommendBooks.get(nextRandom);
                View containerView=LayoutInflater.from(context).inflate(R.layout.chapter_end_book_recommend,null);
                final RelativeLayout.LayoutParams containerLp=new RelativeLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView recommendBookImg=(ImageView)containerView.findViewById(R.id.recommend_book_img);
                TextView bookName = (TextView)containerView.findViewById(R.id.recommend_book_name);
                TextView bookDesc = (TextView)containerView.findViewById(R.id.recommend_book_desc);
                TextView categoryCount=(TextView)containerView.findViewById(R.id.book_category_count);
                TextView bookStatus=(TextView)containerView.findViewById(R.id.book_status);

                containerView.setLayoutParams(containerLp);
                //设置图片
                Bitmap bitmap1=BitmapFactory.decodeFile(BookDataManager.getInstance().getCoverPath(recoBookBean.bookCoverimg));
                recommendBookImg.setImageBitmap(bitmap1);
                //text设置
                bookName.setText(recoBookBean.bookName);
                bookDesc.setText(recoBookBean.bookBrief);
                String category_count=recoBookBean.bookCategory+"/"+BookFormatUtil.formatWordCount(context,recoBookBean.bookWords);
                categoryCount.setText(category_count);
                int book_status=recoBookBean.bookState==0?R.string.loading:R.string.finish_book;//0=连载中
                bookStatus.setText(ResourceUtils.getString2(book_status));

                // The inflated layout is never attached to a window; it is measured and captured
                // as a bitmap at viewWidth wide.
                Bitmap viewBitmap=viewToBitmap(containerView);
                recommendHeight=viewBitmap.getHeight();
                recommendBookId=recoBookBean.bookId;
                // The card's top sits one and a half card heights above the bottom edge, and the
                // region set below covers the card.
                canvas.drawBitmap(viewBitmap,0,viewHeight-recommendHeight*3/2,null);
                recommendShown=true;
                // For example, a 300-pixel card in a 1920-pixel view is drawn from y 1470 down,
                // and taps between y 1470 and 1770 count as taps on it.
                recommendRegion.set(0,viewHeight-recommendHeight*3/2,viewWidth,viewHeight-recommendHeight/2);
            }

        }else{
            // Statuses without a panel get a centred one-line tip. The three panel states fall
            // through the switch with an empty tip and are drawn as a panel below.
            String tip="";
            switch (pageStatus){
                case STATUS_LOADING:
                    tip=context.getResources().getString(R.string.read_loading);
                    break;
                case STATUS_ERROR:
                    tip=context.getResources().getString(R.string.read_error);
                    break;
                case STATUS_EMPTY:
                    tip=context.getResources().getString(R.string.read_empty);
                    break;
                case STATUS_PARSE:
                    tip=context.getResources().getString(R.string.read_pre);
                    break;
                case STATUS_PARSE_ERROR:
                    tip=context.getResources().getString(R.string.read_parse_error);
                    break;
                case STATUS_CATEGORY_EMPTY:
                    tip=context.getResources().getString(R.string.read_ca_empty);
                    break;
            }
            if(pageStatus==STATUS_NEED_LOGIN||pageStatus==STATUS_ORDER||pageStatus==STATUS_RECHARGE){
                //设置线高及其与顶部坐标
                Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
                // FontMetrics.top is negative and bottom is positive, so this "line height" is
                // negative. With top −40 and bottom 10 it is −50, and the chapter-name baseline
                // becomes 55dp + 25 pixels.
                float titleDefaultLineHeight = fontMetrics.top - fontMetrics.bottom;
                int textLineheight = (int)(ResourceUtils.getDimenPixels(R.dimen.dp_55) - titleDefaultLineHeight/2);
                int titleTextWidth = (int)(ResourceUtils.getDimenPixels(R.dimen.dp_20)+ titlePaint.measureText(currentChapter.chapterName));
                // The name is drawn on one line when it fits inside 20dp margins on both sides;
                // otherwise it is split into two lines.
                if(titleTextWidth<=viewWidth-ResourceUtils.getDimenPixels(R.dimen.dp_20)){
                    canvas.drawText(currentChapter.chapterName,ResourceUtils.getDimenPixels(R.dimen.dp_20), textLineheight, titlePaint);
                }else{
                    //按单个字的平均宽度拆成两行
                    int eachWmeasure = (int) (titlePaint.measureText(currentChapter.chapterName) /currentChapter.chapterName.length());
                    // The first line holds as many characters as fit at the average character
                    // width. For example, a 40-character name measuring 1200 pixels averages 30
                    // pixels per character, and 960 usable pixels give a 32-character first line
                    // and an 8-character second line. Subtracting the negative height moves the
                    // second line down.
                    int partWidth=(viewWidth-ResourceUtils.getDimenPixels(R.dimen.dp_20)*2)/eachWmeasure;
                    String firstLine=currentChapter.chapterName.substring(0,partWidth);
                    String secondLine=currentChapter.chapterName.substring(partWidth);
                    canvas.drawText(firstLine,ResourceUtils.getDimenPixels(R.dimen.dp_20),textLineheight,titlePaint);
                    canvas.drawText(secondLine,ResourceUtils.getDimenPixels(R.dimen.dp_20),textLineheight-titleDefaultLineHeight,titlePaint);
                }
                // drawBelowTips returns the baseline reached after its lines, which becomes the
                // starting point for the heading below.
                textLineheight=drawBelowTips(canvas,textLineheight,titleDefaultLineHeight);

                // Subtracting the negative title height moves down by 15dp plus one title line.
                textLineheight+=(int)(ResourceUtils.getDimenPixels(R.dimen.dp_15)-titleDefaultLineHeight);
                String title_below="";
                switch (pageStatus){
                    case STATUS_NEED_LOGIN:
                        title_below=context.getResources().getString(R.string.login_hint);
                        break;
                    case STATUS_ORDER:
                        title_below=context.getResources().getString(R.string.to_pay);
                        break;
                    case STATUS_RECHARGE:
                        title_below=context.getResources().getString(R.string.bean_below);
                        break;
                }
                // The heading is centred horizontally, with a divider on each side that starts
                // 20dp from the edge and stops 9dp from the text.
                canvas.drawText(title_below,viewWidth/2-hintPaint.measureText(title_below)/2,textLineheight,hintPaint);
                fontMetrics = hintPaint.getFontMetrics();
                float textLineHeight = fontMetrics.top - fontMetrics.bottom;
                float startX=ResourceUtils.getDimenPixels(R.dimen.dp_20);
                canvas.drawLine(startX,textLineheight+textLineHeight/4,(viewWidth/2-hintPaint.measureText(title_below)/2-ResourceUtils.getDimenPixels(R.dimen.dp_9)),
                        textLineheight+textLineHeight/4+ResourceUtils.getDimenPixels(R.dimen.dp_1),dividerPaint);
                float secondSectionStart=viewWidth/2+hintPaint.measureText(title_below)/2;
                canvas.drawLine(secondSectionStart+ResourceUtils.getDimenPixels(R.dimen.dp_9),textLineheight+textLineHeight/4,
                        viewWidth-ResourceUtils.getDimenPixels(R.dimen.dp_20),textLineheight+textLineHeight/4+ResourceUtils.getDimenPixels(R.dimen.dp_1),dividerPaint);

                //增加余额的显示
                if(pageStatus!=STATUS_NEED_LOGIN){
                    // The balance row appears for the order and recharge panels but not for login.
                    // Its three strings are measured together so the row is centred as one unit.
                    textLineheight=(int)(textLineheight+(ResourceUtils.getDimenPixels(R.dimen.dp_15)-textLineHeight));
                    String accountBalance=String.format(context.getResources().getString(R.string.balance_account), BookFormatUtil.formatAmount(App.getBeanNum()));
                    String pre=context.getResources().getString(R.string.balance_account_pre);
                    String couponValue=String.format(context.getResources().getString(R.string.balance_coupon),BookFormatUtil.formatAmount(App.getCouponNum()));
                    String rechargeHint=context.getResources().getString(R.string.recharge_hint);
                    // The amounts are drawn a second time in the red paint over the full strings.
                    // The account amount starts after the width of the balance_account_pre string.
                    int totalWidth=(int)(balancePaint.measureText(accountBalance)+balancePaint.measureText(couponValue) +orderPaint.measureText(rechargeHint));
                    int totalStartX=viewWidth/2 -totalWidth/2;
                    canvas.drawText(accountBalance,totalStartX,textLineheight,balancePaint);

                    //填写账户余额金额
                    float redPriceX=totalStartX +balancePaint.measureText(pre);
                    canvas.drawText(BookFormatUtil.formatAmount(App.getBeanNum()),redPriceX,textLineheight,redPricePaint);

                    //填写卷账户与充值
                    int couponStartX=(int)(totalStartX +balancePaint.measureText(accountBalance)+ ResourceUtils.getDimenPixels(R.dimen.dp_19));
                    // The coupon text starts 19dp after the account balance text, and the recharge
                    // hint follows straight after the coupon text.
                    canvas.drawText(couponValue,couponStartX,textLineheight,balancePaint);
                    canvas.drawText(BookFormatUtil.formatAmount(App.getCouponNum()),couponStartX,textLineheight,redPricePaint);

                    //充值
                    int rechargeX=(int) (couponStartX +balancePaint.measureText(couponValue));
                    canvas.drawText(rechargeHint,rechargeX,textLineheight,balancePaint);

                }

                //填写本章价格或者单独购买价格
                if(bookPackage.bookChargetype==1){
                    //渲染单独购买金额
                    textLineheight=(int)(textLineheight+(ResourceUtils.getDimenPixels(R.dimen.dp_15)-textLineHeight));
                    // Per-book charging shows the discounted book price and the original price.
                    // The pair is centred on the display width, and a thin bar between 5dp and 6dp
                    // above the baseline strikes through the original price.
                    String book_price=String.format(context.getResources().getString(R.string.book_price),BookFormatUtil.formatAmount(bookPackage.bookDiscountprice));
                    String origin_price=String.format(ResourceUtils.getString2(R.string.origin_price),BookFormatUtil.formatAmount(bookPackage.bookPrice));
                    float book_price_width=pricePaint.measureText(book_price)+
                            ResourceUtils.getDimenPixels(R.dimen.dp_18)+
                            pricePaint.measureText(origin_price);
                    // Centres on the display width from DimenUtils instead of viewWidth, so both
                    // agree only when the page view spans the screen.
                    float book_price_startX=(DimenUtils.getDisplayMetrics2().widthPixels-book_price_width)*1.0f/2;

                    canvas.drawText(book_price,book_price_startX,textLineheight,hintPaint);
                    //填写本书金额
                    canvas.drawText(BookFormatUtil.formatAmount(bookPackage.bookDiscountprice),book_price_startX+hintPaint.measureText(String.format(context.getResources().getString(R.string.book_price_prefer))),textLineheight,pricePaint);
                    //填写原价
                    canvas.drawText(origin_price,book_price_startX+pricePaint.measureText(book_price)+ ResourceUtils.getDimenPixels(R.dimen.dp_18),textLineheight,hintPaint);
                    //画线
                    canvas.drawRect(new RectF(book_price_startX+pricePaint.measureText(book_price)+ ResourceUtils.getDimenPixels(R.dimen.dp_18),
                            textLineheight- ResourceUtils.getDimenPixels(R.dimen.dp_5),
                            book_price_startX+pricePaint.measureText(book_price)+ResourceUtils.getDimenPixels(R.dimen.dp_18)+pricePaint.measureText(origin_price),
                            textLineheight- ResourceUtils.getDimenPixels(R.dimen.dp_6))
                            ,pricePaint);
                }else if(bookPackage.bookChargetype==2){
                    //渲染本章价格
                    textLineheight=(int)(textLineheight+(ResourceUtils.getDimenPixels(R.dimen.dp_15)-textLineHeight));
                    // Per-chapter charging shows a single centred price line, with the amount
                    // redrawn in the highlight colour after the width of the chapter_price_prefer
                    // text.
                    String book_price=String.format(ResourceUtils.getString2(R.string.chapter_price), BookFormatUtil.formatAmount(currentChapter.chapterPrice));
                    float startX2=viewWidth/2-hintPaint.measureText(book_price)/2;
                    canvas.drawText(book_price,startX2,textLineheight,hintPaint);
                    canvas.drawText(BookFormatUtil.formatAmount(currentChapter.chapterPrice),hintPaint.measureText(String.format(ResourceUtils.getString2(R.string.chapter_price_prefer)))+viewWidth/2-hintPaint.measureText(book_price)/2,textLineheight,pricePaint);
                }

                //画button背景
                int strId = 0;
                if(pageStatus==STATUS_ORDER){
                    strId= R.string.continue_read;
                }else if(pageStatus==STATUS_RECHARGE){
                    strId=R.string.read_recharge;
                }else if(pageStatus==STATUS_NEED_LOGIN){
                    strId=R.string.read_login;
                }
                // The button spans the width minus 36dp on each side and is 38dp tall, with
                // corners rounded by 19dp.
                int button_height= ResourceUtils.getDimenPixels(R.dimen.dp_38);
                textLineheight=(int)(textLineheight+(ResourceUtils.getDimenPixels(R.dimen.dp_35)-textLineHeight));
                int button_width = ResourceUtils.getDimenPixels(R.dimen.dp_36);
                RectF rectF=new RectF(button_width,textLineheight,viewWidth-button_width,
                textLineheight+button_height);
                canvas.drawRoundRect(rectF, ResourceUtils.getDimenPixels(R.dimen.dp_19), ResourceUtils.getDimenPixels(R.dimen.dp_19),buttonPaint);
                String button = context.getResources().getString(strId);

                float buttonTextWidth=whitePaint.measureText(button);
                Paint.FontMetrics whiteFontMetrics = whitePaint.getFontMetrics();
                float whiteLineheight = whiteFontMetrics.top - whiteFontMetrics.bottom;
                // whiteLineheight is negative, so the baseline sits a quarter of the line height
                // below the button's middle. A 114-pixel button with a line height of −40 puts it
                // at top + 67.
                canvas.drawText(button,viewWidth/2-buttonTextWidth/2,(int)(textLineheight+(button_height/2-whiteLineheight/4)),whitePaint);
                // Only the region matching the current panel is updated, so the other regions keep
                // their earlier rectangles.
                if(pageStatus==STATUS_ORDER){
                    payRegion.set((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom);
                }else if(pageStatus==STATUS_RECHARGE){
                    rechargeRegion.set((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom);
                }else if(pageStatus==STATUS_NEED_LOGIN){
                    loginRegion.set((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom);
                }
                //判断是否绘制checkbox
                if(pageStatus==STATUS_ORDER){
                    // The auto-order checkbox appears only on the per-chapter order panel. Its
                    // image follows orderSelected, and its tap region extends 10dp beyond the
                    // checkbox and label.
                    if(bookPackage.bookChargetype==2){
                        textLineheight += ResourceUtils.getDimenPixels(R.dimen.dp_30) + button_height;
                        //画label
                        String hint = context.getResources().getString(R.string.order_hint);
                        int startPosition = (int) ((viewWidth/2-orderPaint.measureText(hint)/2));
                        Paint.FontMetrics fontMetrics1 = orderPaint.getFontMetrics();
                        float lineHeight = fontMetrics1.top - fontMetrics1.bottom;
                        canvas.drawText(hint,startPosition,textLineheight,orderPaint);
                        //画checkbox
                        canvas.drawBitmap(orderSelected?selectedBitmap:unselectedBitmap,startPosition-checkboxWidth-ResourceUtils.getDimenPixels(R.dimen.dp_3),
                                textLineheight+lineHeight*3/4,orderPaint);
                        //设置点击区域
                        int rightBorder=(int) (startPosition +checkboxWidth +orderPaint.measureText(hint));
                        // The tap region extends 10dp past the left and top edges and
                        // checkboxWidth + 10dp below the baseline, which leaves a margin for
                        // imprecise taps.
                        orderRegion.set(startPosition - ResourceUtils.getDimenPixels(R.dimen.dp_10),
                                textLineheight - ResourceUtils.getDimenPixels(R.dimen.dp_10),
                                rightBorder,
                                textLineheight + checkboxWidth+ ResourceUtils.getDimenPixels(R.dimen.dp_10));
                    }
                }else if(pageStatus==STATUS_RECHARGE||pageStatus==STATUS_NEED_LOGIN) {
                    //设置“活动”标签与间距
                    textLineheight += ResourceUtils.getDimenPixels(R.dimen.dp_30) + button_height;
                    // Recharge and login panels show a centred activity label 30dp below the
                    // button instead of a checkbox.
                    String activity = context.getResources().getString(R.string.activities);
                    float largeDefaultLineHeight = activityPaint.measureText(activity);
                    canvas.drawText(activity,
                            viewWidth/2 - largeDefaultLineHeight/2,
                            textLineheight,
                            activityPaint);
                }

            }else{
                Paint.FontMetrics fontMetrics = contentPaint.getFontMetrics();
                float textLineHeight = fontMetrics.top - fontMetrics.bottom;
                float textWidth=contentPaint.measureText(tip);
                float textLeft=(viewWidth-textWidth)/2;
                // The tip is centred horizontally. Its baseline is (viewHeight − line height) / 2,
                // and because that height is negative the text sits slightly below the vertical
                // middle.
                canvas.drawText(tip,textLeft,(viewHeight-textLineHeight)/2,contentPaint);
            }
        }
        Logger.log("PageLoader", "PageLoader drawContent end time:" + System.currentTimeMillis());
    }

    /**
     * Splits the tip text into fixed-length chunks and centres each chunk on its own line, then
     * returns the baseline after the last chunk.
     */
    public final int drawBelowTips(Canvas canvas,int textLineheight, float titleDefaultLineHeight) {//按行居中绘制底部提示
        String tipsBelow = context.getResources().getString(R.string.below_tips);
        int marginStartEnd=ResourceUtils.getDimenPixels(R.dimen.dp_32);
        int viewWidthFiltered = viewWidth - marginStartEnd*2;
        // The character count that fits on the first line, within 32dp margins on both sides, is
        // used as the chunk length for every line.
        int newLineLength=belowTipPaint.breakText(tipsBelow,true,viewWidthFiltered,null);
        Paint.FontMetrics fontMetrics = belowTipPaint.getFontMetrics();
        float lineHeight = fontMetrics.top - fontMetrics.bottom;
        textLineheight+= (int)(ResourceUtils.getDimenPixels(R.dimen.dp_35)-titleDefaultLineHeight);
        float textWidth = 0;
        for(int i=0;i<tipsBelow.length();){
            int endIndex=i+newLineLength;
            String output=tipsBelow.substring(i,endIndex>tipsBelow.length()? tipsBelow.length():endIndex);
            // 最后一段不足一行时沿用上一行的起点
            if(endIndex<=tipsBelow.length()){
                // For example, 50 characters at 20 per line give chunks 0–20, 20–40 and 40–50. The
                // short last chunk is not centred again and starts at the previous line's x.
                textWidth=(viewWidth-belowTipPaint.measureText(output))/2;
            }
            canvas.drawText(output,textWidth,textLineheight,belowTipPaint);
            i=i+newLineLength;
            // lineHeight is negative, so each line moves the baseline down by one line plus 8dp.
            textLineheight-=lineHeight-ResourceUtils.getDimenPixels(R.dimen.dp_8);
        }
        return textLineheight;
    }

    /**
     * Stores the new mode in the settings and redraws; the page lists are not recomputed.
     */
    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;

        pageView.setPageMode(this.pageMode);

        settings.setReadMode(this.pageMode);
        pageView.drawCurPage(false);

    }

    /**
     * 显示加载错误
     */
    public void showError() {
        // Only sets the status and redraws; the current lists and page stay as they are.
        pageStatus = STATUS_ERROR;
        pageView.drawCurPage(false);
    }

    /**
     * 获取当前章节的上一页
     */
    public final TxtPage getPrevPage() {
        // Returns null on the first page, which tells flipToPrev to move to the previous chapter.
        int index = currentPage.index - 1;
        if (index >= 0) {
            if (pageCallback != null) pageCallback.onPageSelected(index);
            return pages.get(index);
        }
        return null;
    }

    /**
     * Reverses the cache rotation done when the cancelled turn entered this chapter. The chapter
     * index and the last index swap, the lists shift back, and the view lands on the last page of
     * the restored chapter with no lastPage.
     */
    public final void backToPrevChapter() {
        int lastChapter = lastChapterIndex;
        lastChapterIndex = chapterIndex;
        chapterIndex = lastChapter;
        nextPages = pages;
        pages = prevPages;
        prevPages = null;

        notifyPageChanged();
        currentPage = getLastPage();
        lastPage = null;
    }

    /**
     * Forward counterpart of backToPrevChapter. chapterIndex takes the value of lastChapterIndex,
     * and the reading position starts on the first page.
     */
    public final void forwardToNextChapter() {
        int lastChapter = lastChapterIndex;
        lastChapterIndex = chapterIndex;
        // Swaps the chapter index with the last chapter index before the lists rotate, so
        // notifyPageChanged reports the index that now belongs to pages.
        chapterIndex = lastChapter;
        prevPages = pages;
        pages = nextPages;
        nextPages = null;

        notifyPageChanged();
        currentPage = getPage(0);
        lastPage = null;
    }

    /**
     * Derives every spacing from the body size. For example, 48 pixels with 4sp = 12 pixels gives
     * titleSize 60, paraSpacing 24, titleSpacing 30, paraHeight 57.6 and titleLineHeight 60.
     * applyLineSpacing can then replace these values.
     */
    public final void applyTextSize(int textsize) {
        textSize = textsize;
        titleSize = textSize + DimenUtils.spToPx(4);
        paraSpacing = textSize * 0.5f;
        titleSpacing = titleSize / 2;
        paraHeight = textSize * 1.2f;
        titleLineHeight = titleSize;
    }

    /**
     * The paints are resized before paginating again, because pagination measures with them.
     * applyTextSize resets paraSpacing and paraHeight to its own ratios, so the saved line spacing
     * is applied again.
     */
    public void setTextSize(int textSizeId) {
        applyTextSize(ReadSettings.getInstance().getTextSizeById(textSizeId));
        contentPaint.setTextSize(textSize);
        spacingPaint.setTextSize(textSize);
        titleTextPaint.setTextSize(titleSize);
        applyLineSpacing(settings.getTextSpacing());
        settings.setTextSize(textSizeId);
        // 取消缓存
        this.prevPages = null;
        this.nextPages = null;
        // Only a loaded chapter is paginated again. The old page index is kept when it still
        // exists; otherwise it becomes the new last page, so page 9 of 10 becomes page 6 when only
        // 7 pages remain.
        if (opened) {
            if (pageStatus == STATUS_LOADED) {
                ensureChapterPages(chapterIndex);
                // 重新设置文章指针的位置
                if (currentPage.index >= pages.size()) {
                    currentPage.index = (pages.size() - 1);
                }
                currentPage = pages.get(currentPage.index);
            }
        }
        pageView.drawCurPage(false);
    }

    public void applyTheme(ReadTheme theme) {
        // The night theme is never saved as the reading background, so the day theme survives a
        // switch to night.
        if (theme != ReadTheme.NIGHT) {
            this.theme = theme;
            settings.setReadBackground(this.theme);
        }
        // In night mode only the night theme changes the colours. A day theme picked meanwhile is
        // stored, and it is drawn when setNightMode(false) reapplies this.theme.
        if(!nightMode||theme == ReadTheme.NIGHT) {
            textColor = ColorHelper.resolveColor(context, theme.getFontColor());
            bgColor = ColorHelper.resolveColor(context, theme.getBackgroundColor());
            belowTipPaint.setColor(ColorHelper.resolveColor(context, theme.getTipsColor()));
            titlePaint.setColor(ColorHelper.resolveColor(context, theme.getTipsColor()));
            hintPaint.setColor(ColorHelper.resolveColor(context, theme.getTipsColor()));
            // 改变颜色
            balancePaint.setColor(ColorHelper.resolveColor(context, theme.getTipsColor()));
            orderPaint.setColor(ColorHelper.resolveColor(context, theme.getTipsColor()));
            activityPaint.setColor(ColorHelper.resolveColor(context, theme.getTipsColor()));
            dividerPaint.setColor(ColorHelper.resolveColor(context, theme.getTipsColor()));
            pricePaint.setColor(ColorHelper.resolveColor(context, theme.getHighlightColor()));
            redPricePaint.setColor(ColorHelper.resolveColor(context, theme.getHighlightColor()));
            buttonPaint.setColor(ColorHelper.resolveColor(context, theme.getHighlightColor()));
            // The button label is painted in the page's background colour, so it shows in that
            // colour against the highlight-coloured button.
            whitePaint.setColor(ColorHelper.resolveColor(context, theme.getBackgroundColor()));


            headerPaint.setColor(textColor);
            titleTextPaint.setColor(textColor);
            contentPaint.setColor(textColor);
            bgPaint.setColor(bgColor);
            pageView.drawCurPage(false);
        }
    }

    /**
     * Also stores the day theme, so the theme and mode can change in one call; in night mode that
     * theme is kept for later.
     */
    public void setThemeAndNight(boolean nightMode, ReadTheme theme) {
        settings.setNightMode(nightMode);
        this.nightMode = nightMode;
        this.theme = theme;
        if (nightMode) {
            batteryPaint.setColor(Color.WHITE);
            applyTheme(ReadTheme.NIGHT);
        } else {
            batteryPaint.setColor(Color.BLACK);
            applyTheme(this.theme);
        }
    }

    /**
     * The battery colour is chosen to contrast with each mode's background, and the colours come
     * from applyTheme.
     */
    public void setNightMode(boolean nightMode) {
        settings.setNightMode(nightMode);
        this.nightMode = nightMode;
        if (nightMode) {
            batteryPaint.setColor(Color.WHITE);
            applyTheme(ReadTheme.NIGHT);
        } else {
            batteryPaint.setColor(Color.BLACK);
            applyTheme(this.theme);
        }
    }

    public void setBookPackage(BookCharpterPackage bookCharpterPackage) {
        // The record is loaded only once, the first time a package arrives, because loadRecord
        // needs the package's book id.
        this.bookPackage = bookCharpterPackage;
        if (!recordLoaded) {
            loadRecord();
        }
    }

    public void applyFont() {
        // 重新设置分页
        this.prevPages = null;
        this.nextPages = null;
        //修改繁简标题
        int fontType=ReadSettings.getInstance().getFontType();
        int convertType=ReadSettings.getInstance().getConvertType();
        // Font types 2, 3 and 4 load a typeface from assets for the title, body, measuring and
        // header paints, and convertType 7 picks the first file of each pair. Other values leave
        // the typefaces unchanged.
        switch (fontType){
            case 2:
                this.titleTextPaint.setTypeface(Typeface.create(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF"),Typeface.BOLD));
                this.contentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF"));
                this.spacingPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF"));
                this.headerPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF"));
                break;
            case 3:
                this.titleTextPaint.setTypeface(Typeface.create(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF"),Typeface.BOLD));
                this.contentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF"));
                this.spacingPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF"));
                this.headerPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF"));
                break;
            case 4:
                this.titleTextPaint.setTypeface(Typeface.create(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF"),Typeface.BOLD));
                this.contentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF"));
                this.spacingPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF"));
                this.headerPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF"));
                break;
        }
        // Only a loaded chapter is paginated again with the new typeface, and the page index is
        // limited to the new page count.
        if (opened) {
            if (pageStatus == STATUS_LOADED) {
                ensureChapterPages(chapterIndex);
                // 重新设置文章指针的位置
                if (currentPage.index >= pages.size()) {
                    currentPage.index = (pages.size() - 1);
                }
                currentPage = pages.get(currentPage.index);
            }
        }
        pageView.drawCurPage(false);
    }

    public void applyLineSpacing(int lineSpacing) {
        // 取消缓存
        this.prevPages = null;
        this.nextPages = null;
        ReadSettings.getInstance().setTextSpacing(lineSpacing);
        // Settings 1 to 3 set the gaps as multiples of textSize; for example, textSize 40 with
        // setting 3 gives paraSpacing 40 and paraHeight 68. Any other value keeps the current gaps
        // but is still saved.
        switch (lineSpacing) {
            case 1:
                this.paraSpacing = this.textSize * 0.5f;
                this.titleSpacing = this.titleSize / 2;
                this.paraHeight = this.textSize * 0.7f;
                this.titleLineHeight = this.titleSize;
                break;
            case 2:
                this.paraSpacing = this.textSize * 0.6f;
                this.titleSpacing = this.titleSize / 2;
                this.paraHeight = this.textSize * 1.1f;
                this.titleLineHeight = this.titleSize;
                break;
            case 3:
                this.paraSpacing = this.textSize * 1.0f;
                this.titleSpacing = this.titleSize / 2;
                this.paraHeight = this.textSize * 1.7f;
                this.titleLineHeight = this.titleSize;
                break;
        }
        // Only a loaded chapter is paginated again with the new gaps, keeping the page index
        // within the new count.
        if (opened) {
            if (pageStatus == STATUS_LOADED) {
                ensureChapterPages(chapterIndex);
                // 重新设置文章指针的位置
                if (currentPage.index >= pages.size()) {
                    currentPage.index = (pages.size() - 1);
                }
                currentPage = pages.get(currentPage.index);
            }
        }
        pageView.drawCurPage(false);
    }

    /**
     * 设置页面切换监听
     */
    public void setPageCallback(PageCallback listener) {
        // A listener set after the book has opened gets the chapter list straight away. Unlike the
        // other listener calls in this class, this one is not null-checked.
        pageCallback = listener;
        if (opened) {
            listener.onChaptersInit(chapters);
        }
    }

    /**
     * The listener is told the chapter index and the page count, which is 0 when pages is null.
     */
    public final void notifyPageChanged() {
        if (pageCallback != null) {
            pageCallback.onChapterSelected(chapterIndex);
            pageCallback.onPageCountChanged(pages != null ? pages.size() : 0);
        }
    }

    public void setShowEndRecommend(boolean showEndRecommend) {
        this.showEndRecommend = showEndRecommend;
    }

    public void setEndRecommendBooks(List<EndRecoBookBean> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    /**
     * Taps count only while the card is actually drawn, because recommendRegion keeps its old
     * rectangle after the card stops showing.
     */
    public boolean isTouchInRecommend(MotionEvent event) {
        return recommendShown && recommendRegion.contains((int) event.getX(), (int) event.getY());
    }

    // 回收背景图
    public void releaseBitmap() {
        // After this the background image has to be recreated by prepareDisplay before an image
        // background can be drawn again.
        Bitmap bgBitmap = this.bgBitmap;
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            this.bgBitmap.recycle();
            this.bgBitmap = null;
        }
        System.gc();
    }

    // 资源回收
    public void release() {
        // After release the loader holds no view, chapters or pages. opened is false, so
        // canTurnPage refuses all turns, and any in-flight preload is disposed.
        opened = false;
        opened2 = true;
        if (disposable != null) {
            disposable.dispose();
        }
        clearList(chapters);
        clearList(pages);
        clearList(nextPages);
        chapters = null;
        pages = null;
        nextPages = null;
        pageView = null;
        currentPage = null;
    }

    //修改字体类型
    public void applyFontType(int fontType) {
        // Saves the font type and drops the cached lists before changing the paints. Type 1 uses
        // the system typefaces, types 2 to 4 load asset fonts (convertType 7 picks the first file
        // of each pair), and other values keep the header face.
        ReadSettings.getInstance().setFontType(fontType);
        // 取消缓存
        this.prevPages = null;
        this.nextPages = null;
        //修改繁简标题
        int convertType=ReadSettings.getInstance().getConvertType();
        Typeface typeface;
        switch (fontType){
            case 1:
                this.titleTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                this.contentPaint.setTypeface(Typeface.DEFAULT);
                this.spacingPaint.setTypeface(Typeface.DEFAULT);
                typeface = Typeface.DEFAULT;
                break;

            case 2:
                this.titleTextPaint.setTypeface(Typeface.create(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF"),Typeface.BOLD));
                this.contentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF"));
                this.spacingPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF"));
                typeface = Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZFSJW.TTF":"fonts/FZFSFW.TTF");
                break;
            case 3:
                this.titleTextPaint.setTypeface(Typeface.create(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF"),Typeface.BOLD));
                this.contentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF"));
                this.spacingPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF"));
                typeface = Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZKTJW.TTF":"fonts/FZKTFW.TTF");
                break;
            case 4:
                this.titleTextPaint.setTypeface(Typeface.create(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF"),Typeface.BOLD));
                this.contentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF"));
                this.spacingPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF"));
                typeface = Typeface.createFromAsset(context.getAssets(),
                        convertType==7?"fonts/FZSSJW.TTF":"fonts/FZSSFW.TTF");
                break;
            // Other values leave the title, body and measuring paints unchanged and keep the
            // header face.
            default:
                typeface = headerPaint.getTypeface();
                break;
        }
        // 如果当前已显示
        if (this.opened) {
            if (pageStatus == STATUS_LOADED) {
                ensureChapterPages(chapterIndex);
                // 重新设置文章指针的位置
                if (currentPage.index >= pages.size()) {
                    currentPage.index = (pages.size() - 1);
                }
                currentPage = pages.get(currentPage.index);
            }
        }
        // The header typeface is changed after pagination, which is safe because paginate never
        // measures with headerPaint.
        headerPaint.setTypeface(typeface);
        // 绘制
        pageView.drawCurPage(false);

    }

    // 拉开字间距，使一行文字两端对齐
    public final void adjustLetterSpacing(float textInterval,int strLength,String strLine) {
        // Spreads the spare width of a line over its gaps. For example, with viewWidth 1080,
        // marginWidth 45 and a 960-pixel line, textInterval is 60, and (60 − 45) × 2 = 30 pixels
        // are spread over the 20 gaps of a 21-character line.
        float letterIterator=(textInterval-marginWidth)*2;

        //一个字的字符宽度
        float wordIterator= spacingPaint.measureText(strLine)/ strLine.length();
        // setLetterSpacing takes em units, so the pixels per gap are divided by the average
        // character width. In the example, 1.5 pixels ÷ (960 / 21 ≈ 45.7) ≈ 0.033 em.
        float calculationLetterSpacup=letterIterator/(strLength-1)/wordIterator;
        contentPaint.setLetterSpacing(calculationLetterSpacup);
    }

    /**
     * Each settings callback goes to the public setter, which stores the value where needed,
     * refreshes the paints or caches, and redraws.
     */
    @Override
    public void onBgChange(ReadTheme theme) {
        applyTheme(theme);
    }

    @Override
    public void onPageModeChange(PageMode pageMode) {
        setPageMode(pageMode);
    }

    @Override
    public void onFontTypeChange(int fontType) {
        applyFontType(fontType);
    }

    @Override
    public void onTextSizeChange(int textSize) {
        setTextSize(textSize);
    }

    @Override
    public void onSpacingChange(int spacing) {
        applyLineSpacing(spacing);
    }

    /**
     * onPageSelected fires from the page lookups, onChapterSelected and onPageCountChanged fire
     * together from notifyPageChanged, and onChaptersInit fires from setPageCallback once the book
     * is open.
     */
    public interface PageCallback {
        /**
         * 章节列表更新
         */
        void onChaptersUpdated(List<TxtChapter> chapters);

        /**
         * 选中页面
         */
        void onPageSelected(int index);

        /**
         * 选择章节
         */
        void onChapterSelected(int index);

        /**
         * 章节列表初始化
         */
        void onChaptersInit(List<TxtChapter> chapters);

        /**
         * 页面的个数
         */
        void onPageCountChanged(int count);
    }
}
