/*
 * Loads one channel's forum topics page by page, and can show a cached first page from the local
 * database while the network request runs. bind takes the context from the view, builds a Gson and
 * stores the channel, paging values and active account; it must come before loadFirstPage or
 * loadTopics. Each successful response first records the pinned-topic timestamp and the
 * featured-topic id range in the channel tables. Then, when caching is enabled, it replaces or
 * extends the cached list before the view receives it. Errors hide progress and go to
 * onTopicsError.
 */
package app.forum.api;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.sync.TopicListView;
import app.util.AppLogger;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumTopicListPresenter extends BasePresenter {
  @Inject
  public ForumTopicListPresenter() {
  }

  @Inject
  DataRepository api;
  /**
   * Built in bind, not injected, with nulls serialized and HTML escaping off; both cache reads and
   * writes use it, so they share one JSON format.
   */
  private com.google.gson.Gson gson;
  @Inject
  ErrorMapper errorMapper;
  private TopicListView view;
  private Context context;
  /**
   * Controls both showing the cached first page and writing responses back to the cache.
   */
  private boolean cacheEnabled;
  private int channelId;
  /**
   * Paging cursor from the latest loadTopics call. Empty or "0" marks the first page, which
   * decides whether cacheList replaces or appends.
   */
  private String lastId;
  private String accountId;
  private boolean loadMore;
  private int pageStart;
  private int pageEnd;
  private int pageLimit;

  /**
   * pageStart, pageEnd and pageLimit go straight into the request; the values stored by bind are
   * read only by loadFirstPage.
   */
  public void loadTopics(String lastId, boolean append, int pageStart, int pageEnd, int pageLimit) {
    this.lastId = lastId;
    this.loadMore = append;
    boolean listFromCacheLoaded = false;

    // Example: lastId "0", append false and caching on shows any cached topics with false as the
    // second argument, whereas server results are passed with true.
    if (!append
        && cacheEnabled
        && (TextUtils.isEmpty(lastId) || this.lastId.equalsIgnoreCase("0"))) {
      ForumTopicList cachedResult = loadCachedList();
      if (cachedResult != null && cachedResult.getTopicList() != null) {
        view.onTopicsLoaded(cachedResult, false);
        listFromCacheLoaded = true;
      }
    }

    // Offline with caching on reports nothing, even if no cached list was shown; offline without
    // caching reports NETWORK_ERROR.
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      if (!cacheEnabled && view != null) {
        view.onTopicsError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
      }
    } else {
      // Progress is shown only when no cached list was displayed, so cached content and a progress
      // indicator do not appear together.
      if (view != null && !listFromCacheLoaded) {
        view.showProgress();
      }
      fetchTopics(lastId, pageStart, pageEnd, pageLimit);
    }
  }

  /**
   * Returns null when the account and channel have no stored JSON; otherwise it parses with the
   * Gson from bind, so bind must have run.
   */
  private ForumTopicList loadCachedList() {
    DatabaseFacade db = new DatabaseFacade();
    String jsonResult = db.getForumTopicJson(context, accountId, channelId);
    if (!TextUtils.isEmpty(jsonResult)) {
      return gson.fromJson(jsonResult, ForumTopicList.class);
    }
    return null;
  }

  private void fetchTopics(String lastId, int pageStart, int pageEnd, int pageLimit) {
    // Argument order differs from the parameters here: pageLimit is passed before pageEnd.
    api.fetchDailyRecords(channelId, lastId, pageStart, pageLimit, pageEnd)
        .enqueue(new Callback() {
          @Override
          public void onResponse(Call call, Response response) {
            if (response.isSuccessful() && response.body() != null) {
              showList((ForumTopicList) response.body());
            } else {
              showError(errorMapper.getErrorStatus(response.errorBody()));
            }
          }

          @Override
          public void onFailure(Call call, Throwable t) {
            showError(errorMapper.getStatus(ErrorStatusType.SERVER_ERROR, context));
          }
        });
  }

  private void showError(MayaStatus status) {
    if (view != null) {
      view.hideProgress();
      view.onTopicsError(status);
    }
  }

  private void showList(ForumTopicList result) {
    // A null result skips all storage but is still passed to the view.
    if (result != null) {
      // Channel metadata is written before caching; only caching errors are caught here, so the
      // view update follows even when caching fails.
      savePinnedTopic(result);
      saveFeatureRange(result);
      AppLogger.logError("ForumTopicListPresenter",
          "onSyncCompleteSuccess TopicsList fetched for channel + " + channelId + "ts = "
              + result.getLeastTimestamp());
      // Every failure in caching is swallowed, so a bad cache write still lets the list reach the
      // view.
      if (cacheEnabled) {
        try {
          cacheList(result);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    if (view != null) {
      view.hideProgress();
      view.onTopicsLoaded(result, true);
    }
  }

  // The first page replaces the cache; later pages are appended while it stays within 20 topics.
  private void cacheList(ForumTopicList result) {
    try {
      if (result == null || result.getTopicList() == null) {
        return;
      }
      int listCount = result.getTopicList().size();
      if (listCount <= 0) {
        return;
      }
      // For a later page, the stored list grows only while cached plus new topics stay within 20;
      // otherwise the cache is left as it was. Example: 15 cached and 5 new gives 20 and is
      // written, while 15 and 6 gives 21 and nothing changes.
      if (!TextUtils.isEmpty(lastId) && !lastId.equalsIgnoreCase("0")) {
        ForumTopicList cachedResult = loadCachedList();
        // If nothing is cached yet, a later page is not stored at all.
        if (cachedResult != null && cachedResult.getTopicList() != null) {
          int cacheCount = cachedResult.getTopicList().size();
          AppLogger.logInfo("ForumTopicListPresenter",
              "handleCaching Channel Id = " + channelId + ", forumTopicListFromCache cacheCount =  "
                  + cacheCount);
          int totalCount = listCount + cacheCount;
          if (totalCount <= 20) {
            ForumTopicList tempResult = new ForumTopicList();
            ArrayList<ForumTopic> topicArrayList = new ArrayList<>();
            // Cached topics come first and the new page follows; the least timestamp is taken from
            // the new page.
            if (cacheCount > 0) {
              topicArrayList.addAll(cachedResult.getTopicList());
            }
            topicArrayList.addAll(result.getTopicList());
            tempResult.setTopicList(topicArrayList);
            tempResult.setLeastTimestamp(result.getLeastTimestamp());
            // update is true, so the existing row is overwritten with the merged list and its
            // total count.
            writeCache(tempResult, totalCount, true);
            AppLogger.logInfo("ForumTopicListPresenter",
                "handleCaching Channel Id = " + channelId + " append to existing cache, items count"
                    + " = " + totalCount);
          }
        }
      } else {
        // First page: the channel's stored rows are deleted before a fresh insert, so the cache
        // restarts from this page alone.
        clearCache();
        writeCache(result, listCount, false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void clearCache() {
    DatabaseFacade mDatabaseFacade = new DatabaseFacade();
    mDatabaseFacade.deleteTopicList(context, accountId, channelId);
  }

  /**
   * The row, keyed by account and channel, holds the list as JSON, its topic count and the channel
   * id; update picks updateForumTopic on that key over insertForumTopic.
   */
  private void writeCache(ForumTopicList result, int count, boolean update) {
    ContentValues values = new ContentValues();
    values.put("emailId", accountId);
    values.put("ForumTopicListJSON", gson.toJson(result));
    values.put("ForumTopicCount", count);
    values.put("ForumTopicListChannelID", channelId);
    DatabaseFacade databaseFacade = new DatabaseFacade();
    if (update) {
      AppLogger.logInfo("ForumTopicListPresenter",
          "handleCaching Channel Id = " + channelId + ", " + "updateForumListInDB");
      databaseFacade.updateForumTopic(context, accountId, channelId, values);
    } else {
      AppLogger.logInfo("ForumTopicListPresenter",
          "handleCaching Channel Id = " + channelId + ", " + "insertForumTopicsList");
      databaseFacade.insertForumTopic(context, values);
    }
  }

  /**
   * Keeps ForumFeatureMinId and ForumFeatureMaxId in the channel row as a range that widens with
   * each response until the featured list ends, when both are written as 0. Example: stored min
   * 40, max 90 and a response first id 30 give min 30 and max 90. A stored 0 counts as unset and
   * is replaced by the response id.
   */
  private void saveFeatureRange(ForumTopicList result) {
    int firstPostId = result.getFirstFeaturedTopicId();
    DatabaseFacade databaseFacade = new DatabaseFacade();
    boolean endOfFeatureTopics = result.isEndOfFeaturedList();
    int startPostId = 0;
    // This local reads the active account again and hides the field of the same name.
    String accountId = PreferenceUtils.getString(context, "ActiveAccount", "");
    if (!endOfFeatureTopics) {
      startPostId =
          databaseFacade.getForumFeatureMinId(accountId, channelId + "", context);
      int maxPostId =
          databaseFacade.getForumFeatureMaxId(accountId, channelId + "", context);
      // Widen the stored featured range so that it also covers this response.
      startPostId = (startPostId == 0 || startPostId > firstPostId) ? firstPostId : startPostId;
      firstPostId =
          (maxPostId == 0 || firstPostId >= maxPostId) ? firstPostId : maxPostId;
    } else {
      firstPostId =  0;
    }
    ContentValues values = new ContentValues();
    values.put("ForumFeatureMinId", startPostId);
    values.put("ForumFeatureMaxId", firstPostId);
    databaseFacade.updateForumChannel(context, accountId, channelId + "", values);
  }

  /**
   * Records only the first pinned topic, keyed by its channel id, with its timestamp narrowed to int.
   */
  private void savePinnedTopic(ForumTopicList result) {
    // Only a non-empty pinned list writes anything; otherwise the stored pinned timestamp is left
    // alone.
    if (result.getPinnedTopics() != null && result.getPinnedTopics().size() > 0) {
      ContentValues contentValues = new ContentValues();
      int timestamp =
          (int) ((ForumPinnedTopic) result.getPinnedTopics().get(0)).getCreatedAt();
      contentValues.put("ForumPinnedTs", timestamp);
      DatabaseFacade databaseFacade = new DatabaseFacade();
      // The metadata row is chosen by the pinned topic's own channel id, not by this presenter's
      // channelId field.
      long pinId = ((ForumPinnedTopic) result.getPinnedTopics().get(0)).getChannelId();
      String activeAccountId = PreferenceUtils.getString(context, "ActiveAccount",
          "");
      databaseFacade.updateForumChannelMeta(context, pinId + "", contentValues, activeAccountId);
    }
  }

  /**
   * Must run before any loading. The context comes from view.getContext(), so view must be
   * non-null, and the account id is read from preferences only at bind time.
   */
  public void bind(TopicListView view, boolean cacheEnabled, int channelId, int pageStart,
      int pageEnd, int pageLimit, boolean loadMore) {
    this.context = view.getContext();
    this.gson = new com.google.gson.GsonBuilder().serializeNulls()
        .disableHtmlEscaping()
        .create();
    this.view = view;
    this.cacheEnabled = cacheEnabled;
    this.channelId = channelId;
    this.accountId =
        PreferenceUtils.getString(context, "ActiveAccount", "");
    this.loadMore = loadMore;
    this.pageStart = pageStart;
    this.pageEnd = pageEnd;
    this.pageLimit = pageLimit;
  }


  /**
   * Only hides progress; the view reference is kept, so later callbacks still reach it.
   */
  public void detachView() {
    if(view != null) {
      view.hideProgress();
    }
  }



  /**
   * Passes lastId "0" and append false, which takes the cached-first-page path when caching is on,
   * together with the paging values stored by bind.
   */
  public void loadFirstPage() {
    if(context == null) {
      return;
    }

    loadTopics("0", false, pageStart, pageEnd, pageLimit);
  }
}
