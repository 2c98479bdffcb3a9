/*
 * Loads plain-text chapters from the local book cache for the page view and reports chapters that
 * cannot be read yet. loadBook converts the book's chapter list into TxtChapter objects and opens
 * the current page. Each later chapter move checks a small window of nearby chapters, chosen by
 * pageStatus, through loadChapterRange, which tells pageCallback about chapters that are not
 * cached or not permitted.
 */
package app.reader.page;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BookChapterItem;
import com.pelnemex.reader.widget.page.PageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import resources.AppPaths;
import util.FileUtil;
import util.PreferenceHelper;
import util.TextFormatter;

public class TxtPageLoader extends PageLoader {

  public TxtPageLoader(PageView pageView) {
    super(pageView);
  }

  @Override
  public boolean canLoadChapter(TxtChapter chapter) {
    // A chapter is readable only when its .nb file is cached and at least one of these holds: the
    // book has limitFree 1, the user has a non-zero memberOrderType, or the chapter lock is 0.
    boolean cached = FileUtil.hasChapter(bookPackage.bookId, "" + chapter.chapterNumber);
    int memberOrderType = App.getUser().memberOrderType;
    boolean vip = cached
        && (bookPackage.limitFree == 1 || memberOrderType != 0 || chapter.lock == 0);
    return vip;
  }

  @Override
  public boolean ensureChapterLoaded() {
    boolean result = super.ensureChapterLoaded();
    if (pageStatus == 1) {
      loadAroundCurrent();
    }
    return result;
  }

  @Override
  public boolean shiftToNextChapter() {
    boolean result = super.shiftToNextChapter();
    // pageStatus 2 checks the two chapters ahead; pageStatus 1 checks the new current chapter and
    // both of its neighbours.
    if (pageStatus == 2) {
      loadNextWindow();
    } else if (pageStatus == 1) {
      loadAroundCurrent();
    }
    return result;
  }

  @Override
  public boolean shiftToPrevChapter() {
    boolean result = super.shiftToPrevChapter();
    if (pageStatus == 2) {
      loadPrevWindow();
    } else if (pageStatus == 1) {
      loadAroundCurrent();
    }
    return result;
  }

  @Override
  public void loadBook() {
    if (bookPackage.chapterList == null) return;
    List<TxtChapter> chapters = toChapterItems(bookPackage.chapterList);
    this.chapters = chapters;
    opened = true;
    if (pageCallback != null) {
      pageCallback.onChaptersInit(chapters);
    }
    // The current page is opened only on first load or when needsReload asks for it.
    if (!isInitialized() || needsReload) {
      openCurrentPage();
    }
  }


  @Override
  public void saveRecord() {
    super.saveRecord();
    // Only a book opened through loadBook gets its update flag cleared and lastRead set to the
    // current time.
    if (bookPackage != null && opened) {
      bookPackage.isUpdate = false;
      bookPackage.lastRead = TextFormatter.formatTime(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss");
    }
  }

  public final List<TxtChapter> toChapterItems(List<BookChapterItem> bookChapterList) {
    List<TxtChapter> chapters = new ArrayList<>(bookChapterList.size());
    for (BookChapterItem chapterItem : bookChapterList) {
      TxtChapter chapter = new TxtChapter();
      chapter.bookId = chapterItem.getBookId();
      // Titles switch to traditional characters when the sp_char_type preference is hk, while
      // chapterName keeps the original text.
      chapter.title = PreferenceHelper.getInstance().getString("sp_char_type").equals("hk")
          ? TextFormatter.convertToTraditional(chapterItem.chapterName, context) : chapterItem.chapterName;
      chapter.chapterId = chapterItem.chapterId;
      chapter.lock = chapterItem.chapterLock;
      chapter.chapterPrice = chapterItem.chapterPrice;
      chapter.chapterName = chapterItem.chapterName;
      chapter.bookName = bookPackage.bookName;
      chapter.bookCoverImg = bookPackage.bookCoverimg;
      chapter.chapterNumber = chapterItem.chapterNumber;
      chapter.currentPage = bookPackage.currPage;
      chapter.freeLimit = bookPackage.limitFree;
      chapters.add(chapter);
    }
    return chapters;
  }

  public final void loadAroundCurrent() {
    if (pageCallback != null) {
      // Window of one chapter on each side, clamped to the list. At chapterIndex 0 of 5 chapters
      // it checks 0..1; at index 4 it checks 3..4.
      int start = chapterIndex - 1;
      int end = chapterIndex + 1;
      if (start < 0) start = 0;
      if (end >= chapters.size()) end = chapters.size() - 1;
      loadChapterRange(start, end);
    }
  }

  public final void loadNextWindow() {
    if (pageCallback != null) {
      // Window of the next two chapters. For chapterIndex 3 of 5 it asks for 4..5, and
      // loadChapterRange trims the end to 4.
      int next = chapterIndex + 1;
      int last = next + 1;
      if (next >= chapters.size()) return;
      if (last > chapters.size()) last = chapters.size() - 1;
      loadChapterRange(next, last);
    }
  }

  public final void loadPrevWindow() {
    if (pageCallback != null) {
      // This window includes the current chapter: chapterIndex 1 gives 0..1, and chapterIndex 5
      // gives 3..5.
      int prev = chapterIndex - 2;
      int last = chapterIndex;
      if (prev < 0) prev = 0;
      loadChapterRange(prev, last);
    }
  }

  @Override
  public BufferedReader openReader(TxtChapter chapter) throws FileNotFoundException {
    // Cached chapters live at bookCacheDir/bookId/chapterNumber.nb. Callers get a null reader both
    // for a missing file and for a locked chapter.
    File file = new File(AppPaths.bookCacheDir + bookPackage.bookId + File.separator + chapter.chapterNumber + ".nb");
    if (!file.exists()) {
      return null;
    }
    // 权限检查：非限免、非会员且章节加锁时返回null
    int memberOrder = App.getUser().memberOrderType;
    if (bookPackage.limitFree == 0 && memberOrder == 0 && chapter.lock == 1) {
      return null;
    }
    FileReader fileReader = new FileReader(file);
    return new BufferedReader(fileReader);
  }

  public final void loadChapterRange(int start, int end) {
    if (start < 0) start = 0;
    if (end >= chapters.size()) end = chapters.size() - 1;
    List<TxtChapter> list = new ArrayList<>();
    // Chapters that fail canLoadChapter are collected and reported in one callback. With an empty
    // chapter list, end becomes -1 and nothing is reported.
    for (int i = start; i <= end; i++) {
      TxtChapter chapter = chapters.get(i);
      if (!canLoadChapter(chapter)) {
        list.add(chapter);
      }
    }
    if (!list.isEmpty()) {
      pageCallback.onChaptersUpdated(list);
    }
  }

}
