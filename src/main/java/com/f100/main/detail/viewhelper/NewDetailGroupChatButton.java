/*
 * Shows a button on a house detail page that takes the user into a community group chat.
 * setGroupChatInfo stores a GroupChatInfo and makes the view visible. A click runs joinChatFlow,
 * which queues whatever link tasks are still needed (login 100, join 101, follow 102) and runs
 * them through LinkTaskManager. If no task is needed, it goes straight to handleChatClick's checks
 * and then openGroupChat. While the view is attached it listens on the message bus for create,
 * exit and dissolve events. These report status codes 3, 4 and 5 to the RefreshCallback, and
 * opening the chat reports 6.
 */
package com.f100.main.detail.viewhelper;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.framework.baseapp.impl.SpipeData;
import com.f100.framework.baseapp.impl.ToastUtils;
import com.f100.fugc.link.task.CommunityFollowLinkTask;
import com.f100.fugc.link.task.CommunityFollowParams;
import com.f100.fugc.link.task.LinkTask;
import com.f100.fugc.link.task.LinkTaskCallback;
import com.f100.fugc.link.task.LinkTaskManager;
import com.f100.fugc.link.task.LoginLinkParams;
import com.f100.fugc.link.task.LoginLinkTask;
import com.f100.fugc.link.task.SocialGroupLinkParams;
import com.f100.fugc.link.task.SocialGroupLinkTask;
import com.f100.im_service.model.CreateGroupChatEvent;
import com.f100.im_service.model.DissolveGroupChatEvent;
import com.f100.im_service.model.ExitGroupChatEvent;
import com.f100.im_service.service.IConversationCast;
import com.ss.android.article.base.manager.CommunityFollowManager;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.models.ChatStatus;
import com.ss.android.ugc.models.CommunityModel;
import com.ss.android.util.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewDetailGroupChatButton extends RelativeLayout {

    private Context context;
    private View view;
    private TextView textView;
    /**
     * Null until setGroupChatInfo is called. Each click path checks it before use, but
     * openGroupChat and hasUgcAuth read it directly, so their callers must make sure it is set.
     */
    public GroupChatInfo info;
    private IConversationCast conversationCast;
    private RefreshCallback refreshCallback;
    /**
     * Set true by exit and dissolve events (only when a callback is present) and by a failed join
     * task. Set false by setGroupChatInfo and by a successful join result. While true, a logged-in
     * click queues the join task again.
     */
    boolean groupChatLeft;
    /**
     * Id of the task chain registered with LinkTaskManager, or empty when none is pending.
     * runLinkTasks uses it to ignore clicks while a chain is still running.
     */
    String linkTaskId = "";

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means bus events are only delivered while
        // the view is on screen.
        BusProvider.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);

    }

    private boolean hasUgcAuth() {
        // A userAuthType above 0 is sent to the chat screen as is_create.
        return info.userAuthType > 0;
    }

    // task id 101: join the group chat
    private SocialGroupLinkTask buildGroupChatTask() {
        SocialGroupLinkParams params = new SocialGroupLinkParams();
        // With no info set, the params keep their own default groupId.
        if (info != null) {
            params.groupId = info.groupId;
        }
        return new SocialGroupLinkTask(101, params, true, 3000L);
    }

    private IConversationCast getConversationCast() {
        if (conversationCast != null) {
            return conversationCast;
        }

        // The provider is resolved once through the router and cached; init calls this so the
        // field is filled at construction.
        conversationCast = (IConversationCast) SmartRouter
                .buildProviderRoute("//bt.provider/im/converstation_cast")
                .navigation(getContext());
        return conversationCast;
    }

    // task id 102: follow the community
    private CommunityFollowLinkTask buildFollowTask() {
        CommunityFollowParams d = new CommunityFollowParams();
        // groupId is stored as text but the follow task needs a long, so a non-numeric id such as
        // "abc" is caught and leaves the params' default groupId.
        try {
            if (info != null) {
                d.groupId = Long.parseLong(info.groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CommunityFollowLinkTask(102, d, false, 3000L);
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * status is 3 for create, 4 for exit, 5 for dissolve and 6 after the chat was opened.
     * elementFrom is "be_null" for bus events and the click source when opening.
     */
    public static interface RefreshCallback {
        void onChatStatusChanged(int status, String elementFrom);
    }

    public NewDetailGroupChatButton(Context context) {
        super(context);
        init(context);
    }

    @Subscriber
    public void onCreateGroupChat(CreateGroupChatEvent event) {
        if (refreshCallback != null) {
            refreshCallback.onChatStatusChanged(3, "be_null");
        }
    }

    @Subscriber
    public void onExitGroupChat(ExitGroupChatEvent event) {
        if (refreshCallback != null) {
            refreshCallback.onChatStatusChanged(4, "be_null");
            groupChatLeft = true;
        }
    }

    // task id 100: log in
    private LoginLinkTask buildEnterTask(String from) {
        // The login params carry this view's context and a fixed enter source and type.
        LoginLinkParams params = new LoginLinkParams();
        params.context = getContext();
        params.enterFrom = "new_detail";
        params.enterType = "click";
        return new LoginLinkTask(100, params, false);
    }

    @Subscriber
    public void onDissolveGroupChat(DissolveGroupChatEvent event) {
        // Only a dissolve of the conversation this button points at is reported.
        if (event != null && info != null && TextUtils.equals(event.getConversationId(), info.conversationId)) {
            if (refreshCallback != null) {
                refreshCallback.onChatStatusChanged(5, "be_null");
                groupChatLeft = true;
            }
        }
    }

    public void setGroupChatInfo(final GroupChatInfo groupChatInfo) {
        // A null argument is ignored, so the view keeps its current visibility and data.
        if (groupChatInfo == null) return;
        setVisibility(VISIBLE);

        this.info = groupChatInfo;
        // New data starts as not left, so a logged-in click only joins again after a later exit,
        // dissolve or failed join.
        groupChatLeft = false;

        // An empty or null title falls back to the built-in default label.
        if (!TextUtils.isEmpty(info.title)) {
            textView.setText(info.title);
        } else {
            textView.setText("加入看盘群");
        }
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated into this view itself, and the label TextView is looked up from
        // it.
        this.view = LayoutInflater.from(context).inflate(R.layout.view_new_detail_group_chat, this, true);
        this.textView = (TextView) view.findViewById(R.id.tv_group_chat);
        setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The source id from info is passed as originGroupId; before any info is set the
                // literal "be_null" is used instead.
                if (info != null) {
                    joinChatFlow("community_member_talk", info.sourceId);
                } else {
                    joinChatFlow("community_member_talk", "be_null");
                }
            }
        });
        conversationCast = getConversationCast();
    }

    public NewDetailGroupChatButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Checks run before opening: full (userCount >= userLimit), then removed (userStatus 3).
     * userLimit stays 0 until a ChatStatus with a limit is applied, and a limit of 0 skips the
     * full check.
     */
    public void handleChatClick(String elementFrom, String originGroupId) {

        if (info == null) {
            return;
        }

        // Example: with userLimit 500, a userCount of 500 stops here with the full toast and never
        // reaches the removed check.
        if (info.userLimit > 0 && info.userCount >= info.userLimit) {
            ToastUtils.showToast("成员已达上限");
            return;
        }

        if (info.userStatus == 3) {
            ToastUtils.showToast("你已经被移出群聊");
            return;
        }
        openGroupChat(elementFrom, originGroupId);
    }

    public void openGroupChat(String elementFrom, String originGroupId) {
        // Both f_ugc_group_id and community_id carry the community groupId, while group_id carries
        // the caller's originGroupId. key_ugc_is_in_group is true only when userStatus is 1.
        SmartRouter.buildRoute(context, "//im/ChatGroupActivity")
                .withParam("conversation_id", this.info.conversationId)
                .withParam("short_conversation_id", this.info.shortConversationId)
                .withParam("chat_title", this.info.chatTitle)
                .withParam("f_im_biz_type", "2")
                .withParam("f_ugc_group_id", this.info.groupId)
                .withParam("community_id", this.info.groupId)
                .withParam("idempotent_id", this.info.idempotentId)
                .withParam("f_ugc_user_auth_type", String.valueOf(this.info.userAuthType))
                .withParam("is_create", hasUgcAuth())
                .withParam("auto_join", true)
                .withParam("key_ugc_is_in_group", info.userStatus == 1)
                .withParam("chat_member_count", info.userCount)
                .withParam("chat_avatar", info.avatar)
                .withParam("key_enter_from", "new_detail")
                .withParam("key_element_from", elementFrom)
                .withParam("group_id", originGroupId)
                .open();
        // The refresh callback is told after the route is opened, with the click's elementFrom
        // rather than "be_null".
        if (refreshCallback != null) {
            refreshCallback.onChatStatusChanged(6, elementFrom);
        }
    }

    public void joinChatFlow(final String elementFrom, final String originGroupId) {
        if (info == null) return;
        List<LinkTask> linkTasks = new ArrayList<>();
        // A logged-out user gets all three tasks, in the order login, join, follow.
        if (!SpipeData.instance().isLogin()) {
            //登录任务
            linkTasks.add(buildEnterTask(elementFrom));
            //进群任务
            linkTasks.add(buildGroupChatTask());
            //关注任务
            linkTasks.add(buildFollowTask());
        } else {
            // A logged-in user only rejoins after leaving, and only follows if not yet following.
            // Example: not left and already following gives an empty list, so the click goes
            // straight to handleChatClick.
            if (groupChatLeft) {
                //进群任务
                linkTasks.add(buildGroupChatTask());
            }
            // A groupId that does not parse as a long counts as not followed.
            boolean followed = false;
            try {
                followed = CommunityFollowManager.instance.isFollowed(Long.valueOf(info.groupId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!followed) {
                //关注任务
                linkTasks.add(buildFollowTask());
            }
        }
        // When tasks are queued, the chat is opened from the task callback instead of here.
        if (linkTasks.size() > 0) {
            runLinkTasks(elementFrom, originGroupId, linkTasks);
            return;
        }
        handleChatClick(elementFrom, originGroupId);
    }

    private void runLinkTasks(final String elementFrom, final String originGroupId, List<LinkTask> linkTasks) {

        // A second click while a chain is still running does nothing.
        if (!StringUtils.isEmpty(linkTaskId) && LinkTaskManager.getInstance().isRunning(linkTaskId)) {
            return;
        }

        // The manager receives the context as lifecycle owner when it is one, otherwise null.
        LifecycleOwner lifecycleOwner = null;
        if (getContext() instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) getContext();
        }

        this.linkTaskId = LinkTaskManager.getInstance().register(new LinkTaskCallback() {
            @Override
            public boolean onResult(int resultCode, int taskId, @Nullable Object data) {
                // 101: group chat task, 0: success
                if (taskId == 101) {
                    if (resultCode == 0 && data instanceof CommunityModel) {
                        // The join result refreshes info's ids and counts and clears groupChatLeft
                        // before the full and removed checks run on the same status.
                        info.applyChatStatus(((CommunityModel) data).getChatStatus());
                        ChatStatus status = ((CommunityModel) data).getChatStatus();
                        groupChatLeft = false;
                        if (status != null) {
                            // Full or removed ends the chain here: the registration is removed,
                            // the id is cleared and false is returned.
                            if (status.getUserLimit() != null && status.getUserCount() >= status.getUserLimit()) {
                                ToastUtils.showToast("成员已达上限");
                                LinkTaskManager.getInstance().remove(linkTaskId);
                                linkTaskId = "";
                                return false;
                            }

                            if (status.getUserStatus() == 3) {
                                ToastUtils.showToast("你已经被移出群聊");
                                LinkTaskManager.getInstance().remove(linkTaskId);
                                linkTaskId = "";
                                return false;
                            }

                            //已经关注.
                            if (((CommunityModel) data).getHasFollow() == 1) {
                                openGroupChat(elementFrom, originGroupId);
                                LinkTaskManager.getInstance().remove(linkTaskId);
                                linkTaskId = "";
                                return false;
                            }

                            return true;
                        }

                    }
                }
                // For code -2 the chat is entered through handleChatClick, with its full and
                // removed checks, and the registration is cleared.
                if (resultCode == -2) {
                    handleChatClick(elementFrom, originGroupId);
                    LinkTaskManager.getInstance().remove(linkTaskId);
                    linkTaskId = "";
                }
                // A failure clears the registration. A failed join also sets groupChatLeft, so the
                // next logged-in click queues the join again.
                if (LinkTaskManager.getInstance().isFailure(resultCode)) {
                    if (taskId == 101) {
                        groupChatLeft = true;
                    }
                    LinkTaskManager.getInstance().remove(linkTaskId);
                    linkTaskId = "";
                }
                return true;
            }
        }, linkTasks, lifecycleOwner);

        // The chain starts only after register returns, so linkTaskId is set before any callback
        // can compare or remove it.
        LinkTaskManager.getInstance().start(linkTaskId);
    }

    public NewDetailGroupChatButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Holds the chat data the button routes with. groupId, chatTitle, sourceId, conversationId and
     * shortConversationId start as empty strings; the setters return this so calls can be chained.
     */
    public static class GroupChatInfo {
        public String groupId = "";
        public int userAuthType;
        public String chatTitle = "";
        public String title;
        public String sourceId = "";
        public String conversationId = "";
        public String shortConversationId = "";
        public String idempotentId;
        public int userStatus;
        public int userCount;
        public long userLimit;
        public String avatar;

        public GroupChatInfo setUserAuthType(int userAuthType) {
            this.userAuthType = userAuthType;
            return this;
        }

        public GroupChatInfo setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public GroupChatInfo setChatTitle(String chatTitle) {
            this.chatTitle = chatTitle;
            return this;
        }

        public GroupChatInfo setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public GroupChatInfo setTitle(String title) {
            this.title = title;
            return this;
        }

        public GroupChatInfo applyChatStatus(ChatStatus chatStatus) {
            if (chatStatus != null) {
                this.idempotentId = chatStatus.getIdempotentId();
                this.conversationId = chatStatus.getConversationId();
                // Concatenating with "" stores the short conversation id as its string form.
                this.shortConversationId = "" + chatStatus.getConversationShortId();
                this.userStatus = chatStatus.getUserStatus();
                // A null limit keeps the previous userLimit, which stays 0 if none was ever
                // applied, and 0 turns off handleChatClick's full check.
                if (chatStatus.getUserLimit() != null) {
                    this.userLimit = chatStatus.getUserLimit();
                }
                this.userCount = chatStatus.getUserCount();
            }
            return this;
        }
    }
}
