/*
 * Runs a three-seat landlord card game against two computer seats on one screen, from the deal
 * through bidding, play and scoring. Control moves through the main-thread handler built in
 * createHandler. startNewGame deals, msgStartGame lays out the bottom hand, nextBidder and
 * msgGrabLandlord collect bids, and advanceBidding and resetTable give the three extra cards to
 * the landlord. After that, playSelectedCards, advanceTurn, PlayTurnTask and handleTurn pass the
 * turn between seat 1 (bottom), seat 2 (left) and seat 3 (right). Fields such as currentSeat,
 * lastPlayed, lastPlayerSeat, multiplier and highestBidder carry the round from step to step, and
 * settleTurn, showRoundResult and resetRound close one round and open the next. Balance, win
 * streak and win history are static fields stored in the "Setting" preferences.
 */
package ddz.landlord.doudizhu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;

import ddz.ui.TouchRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import anim.ViewAnimator;

import deck.CardDeckFactory;

import app.dialog.ConfirmDialog;
import app.dialog.ExitDialog;
import app.dialog.MenuDialog;
import app.dialog.ResultPanel;
import app.dialog.WaitDialog;

import app.loading.LoadingView;
import app.loading.ResultCallback;

import res.AnimRes;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import res.SoundRes;
import app.res.StringRes;

import app.tiles.Card;
import app.tiles.CardRules;
import app.tiles.Deal;
import app.tiles.Dealer;
import app.tiles.HandPlanner;
import app.tiles.Player;
import app.tiles.SeatTurn;

import app.util.AnimUtils;
import app.util.BitmapCache;
import app.util.CancellableTask;
import app.util.GameUtil;
import app.util.SoundPlayer;
import app.util.TaskScheduler;

/**
 * Also acts as the click listener for every bound button, and as the ResultCallback registered
 * with the touch layer through setListener, whose onResult runs when a hand card is tapped.
 */
@SuppressLint({"HandlerLeak", "UseSparseArrays"})
public class DouDizhuActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    // The three negative codes equal minus the seat number (bottom 1, left 2, right 3), so
    // showSeatScore can post -seat directly as the message code.
    private static final int msgScoreBottom = -1; // 底部玩家的得分
    private static final int msgScoreLeft = -2; // 左边玩家的得分
    private static final int msgScoreRight = -3; // 右边玩家的得分
    private static final int msgStartGame = 0; // 开始游戏
    private static final int msgGrabLandlord = 2; // 抢地主
    private static final int msgHandout = 3; // 打牌
    private static final int msgGamebeanGather = 4; // 游戏币收集
    private static final int msgBidCountdown = 5; // 叫分倒计时
    private static final int msgCountdown = 6; // 倒计时
    private static final int msgShowExitDialog = 20; // 显示退出Dialog
    public static final int msgReloadGame = 25;
    public static final int msgTryContinue = 26; // 无人叫地主时重新发牌
    // Posted 2 s after the bottom seat's turn comes up while the menu layer is open; the handler
    // then plays for that seat through autoPlayHint instead of showing the buttons.
    private static final int nextMsg = 899; //智能下一手
    private static final int msgCloseMenu = 910; //隐藏菜单
    private static final int clockMsg = 920; //时钟消息
    private static final int msgResetRound = 1111; // 重置牌局

    // Player balance, loaded by loadPrefs with a default of 100000, raised or lowered by
    // updateBeans at the end of each round and written back by saveProgress.
    public static long gameBeans; // 游戏币
    public static long winStreak; // 连赢次数
    public static int levelIndex = 0; // 当前等级
    public static String leftInfo;
    public static String rightInfo;
    // One character per round, '1' for a win and '0' for a loss, newest last; recordResult keeps
    // at most the last 100 and derives localWinRate from them.
    private static String winHistory; // 最近100局的胜负记录
    public static long localWinRate; // 本地胜率
    // Row 1 is used when the voice setting is "1" and row 0 otherwise; playEffects picks the
    // column as play value minus 3, so value 3 takes column 0 and the 15 columns cover values 3 to
    // 17.
    public static int[][] singleSoundIds = {{SoundRes.single_3, SoundRes.single_4, SoundRes.single_5, SoundRes.single_6, SoundRes.single_7, SoundRes.single_8, SoundRes.single_9, SoundRes.single_10, SoundRes.single_J,
            SoundRes.single_Q, SoundRes.single_K, SoundRes.single_A, SoundRes.single_2, SoundRes.single_XWang, SoundRes.single_DWang},
            {SoundRes.god_3, SoundRes.god_4, SoundRes.god_5, SoundRes.god_6, SoundRes.god_7, SoundRes.god_8, SoundRes.god_9, SoundRes.god_10, SoundRes.god_J,
                    SoundRes.god_Q, SoundRes.god_K, SoundRes.god_A, SoundRes.god_2, SoundRes.god_XWang, SoundRes.god_DWang}};
    // Same layout as singleSoundIds with 13 columns, so only pair values 3 to 15 get a spoken
    // sound.
    public static int[][] pairSoundIds = {{SoundRes.pair_3, SoundRes.pair_4, SoundRes.pair_5, SoundRes.pair_6, SoundRes.pair_7, SoundRes.pair_8, SoundRes.pair_9, SoundRes.pair_10, SoundRes.pair_J,
            SoundRes.pair_Q, SoundRes.pair_K, SoundRes.pair_A, SoundRes.pair_2},
            {SoundRes.pair_god_3, SoundRes.pair_god_4, SoundRes.pair_god_5, SoundRes.pair_god_6, SoundRes.pair_god_7, SoundRes.pair_god_8, SoundRes.pair_god_9, SoundRes.pair_god_10, SoundRes.pair_god_J,
                    SoundRes.pair_god_Q, SoundRes.pair_god_K, SoundRes.pair_god_A, SoundRes.pair_god_2}};

    // Voice setting: "1" selects the man_ sounds, "0" the default ones, and "3" drops spoken lines
    // and, unless music is on, the other effects too.
    public static String gender = "0"; // 性别
    // Replaced by updateTopBar with the GameUtil.betOptions entry for the current level;
    // settleTurn multiplies it by the round's multiplier.
    public static long baseScore = 300L; // 底分
    // Thirteen entries of 4 and two of 1, 54 in all.
    public static int[] rankCounts = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 1, 1};

    private final int playNextWhat;
    private final int closeMenuWhat;
    private final int clockWhat;

    private boolean firstResume = true; // 是否是第一次从后台返回
    // While true the bottom seat is played automatically: bids go through autoBid and turns
    // through autoPlayHint.
    private boolean menuOpen; // 菜单被打开
    public boolean redTheme; // 红色主题
    // Set by resetTable to whether the bottom seat is landlord; only then does the landlord badge
    // follow the hand and the tip card follow played cards.
    private boolean isLandlordBid; // 地主是否为玩家
    public boolean bigBet; // 高底分
    // Mirrors the hint panel's visibility; recordPlayedCards refreshes the card counter after a
    // computer play only while this is true.
    private boolean hintVisible;
    public boolean musicOn;

    // Two reusable image views for the pass and bid images, handed out by obtainCardImage when
    // they are not attached to a parent.
    private ImageView[] cardImageViews = new ImageView[2];
    // Every card view of the deck, indexed by card id. Dealt ids, landlord card ids and
    // Card.getNumber() all index into it, so the same views are reused every round.
    private Card[] pokerCards = null; // 所有卡牌

    private TouchRelativeLayout touchLayer; // 底部可点击的牌层
    // Card views of the bottom hand in the order populateHand sorted them; the last entry is the
    // rightmost card, which updateLandlordBadge follows.
    private List bottomCards = new ArrayList(); // 玩家手牌
    // Cards the bottom seat played that bottomHandModel has not removed yet; computeHints and
    // autoPlayHint pass them to removePlayed before asking for plays.
    private List pendingCards = new ArrayList(); // 玩家已出但未同步的牌
    private List playerList = new ArrayList();
    // Play that must be beaten, set by recordPlayedCards. Null means the seat to move leads, which
    // happens when the turn comes back to lastPlayerSeat.
    private List lastPlayed; // 上家出的牌

    private RelativeLayout landlordCardsArea; // 地主牌
    private ImageView[] landlordCardImages = new ImageView[3];
    // Counter views filled from bottomHandModel.rankCounts by updateCardCountColors; entries 13
    // and 14 get their colors from their own rule, apart from 0 to 12.
    private TextView[] remainingCountTexts = new TextView[15]; // 记牌器
    private RelativeLayout bottomPlayArea; // 底部的出牌列表
    private RelativeLayout leftPlayArea; // 左边的出牌列表
    private RelativeLayout rightPlayArea; // 右边的出牌列表
    private TextView countdownSelf;
    private TextView countdownSeat2;
    private TextView countdownSeat3;
    private TextView levelText;
    private TextView leftInfoText;
    private TextView rightInfoText;

    private ImageView tipImage;
    private ImageView bombImage; // 炸弹
    private ImageView straightImage; // 顺子
    private ImageView planeImage; // 飞机
    private ImageView rocketImage; // 火箭

    private Button bidThreeButton = null;
    private Button bidTwoButton;
    private Button bidOneButton;
    private Button bidPassButton;
    private TextView leftCardCount = null; // 左边牌数
    private TextView rightCardCount; // 右边牌数
    private TextView scoreBottom;
    private TextView scoreLeft;
    private TextView scoreRight;
    private TextView multiplierText;
    private TextView baseScoreText;
    private TextView menuText;
    private TextView beanText;
    private TextView clockText;

    private LinearLayout bidPanel; // 抢地主列表VIEW
    public RelativeLayout backgroundLayer;

    private LoadingView tableView = null;

    // Seats whose low-card warning has already fired this round, so showCardCount warns once per
    // seat; resetRound restores their text color and clears the map.
    private Map shownSeats = new HashMap();

    private DouDizhuActivity activity = null; // ACTIVITY
    private SharedPreferences prefs; // 参数
    private SharedPreferences.Editor prefsEditor; // 参数

    // Set once the landlord's first play is recorded, with cardsPlayedFirst holding 20 minus that
    // play's size; settleTurn reads both.
    private boolean firstLandlordSet = false;
    // True while the four shared buttons act as bid buttons; setActionButtons keeps it in step
    // with their ids.
    private boolean bidPhase = true; // 是否是抢庄
    // Set by promptNextPlay when nothing in the hand beats the last play, so that when the bottom
    // countdown reaches zero msgCountdown passes for the player.
    private boolean autoPlay = false;
    // True when the bottom seat may lead freely. handleTurn clears it whenever another seat plays
    // cards, and playSelectedCards sets it when lastPlayed is null.
    private boolean roundStart = true;
    private boolean adAllowed = true; //允许广告

    // Starts as the winning bid in advanceBidding, doubles on each type 6 or 13 play in
    // doubleMultiplier, and is multiplied into the score in settleTurn.
    private int multiplier = 1; // 倍数

    // -1 means no hint has been shown for the current turn; nextHintGroup steps it round
    // hintGroups.
    private int hintIndex = -1; // 给出提示的索引
    // Seat to move: 1 bottom, 2 left, 3 right, matching turnRecords index plus 1 and roundState
    // player index plus 1.
    private int currentSeat = 1; // 当前的座位
    // During advanceBidding's scan a player index 0 to 2, afterwards the landlord seat 1 to 3.
    private int highestBidder; // 地主位置
    // Highest bid so far this deal; a bid that does not exceed it is recorded as a pass.
    private int highestBid = 0; // 最大出价
    // Bidding turns taken on the current deal, raised in nextBidder; bidding stops after three
    // turns or at a bid of 3.
    private int turnCount = 0; // 第几个投标
    // Receives the previous play's type in playSelectedCards and is passed to canBeat as its first
    // argument.
    private int lastComboValue = 0;
    private int comboType = 0; // 出牌类型
    private int comboValue = -1; // 出牌的值
    // Gap in dp between hand cards, recomputed from the hand size by populateHand and
    // displayPlayedCards and capped at 50.
    private int cardSpacing = 37; // 底部可点击的牌的间隔
    private int cardsPlayedFirst = 0;
    // Consecutive deals on which every seat passed; the first two are redealt, and after that a
    // random landlord is chosen.
    private int redealCount = 0; // 重新发牌次数
    // Rounds counted by maybeShowAd since the last interstitial was shown; saved with the other
    // progress.
    private int adCount;
    // Type of lastPlayed as computed by CardRules.typeOf, set in recordPlayedCards and passed to
    // the planners' choosePlay.
    private int lastComboType;

    private Handler uiHandler = null; // 主线程Handler

    private List leftCards; // 左边电脑的牌
    private List rightCards; // 右边电脑的牌
    private ViewGroup.LayoutParams cardLayoutParams;
    // Last result of CardRules.sortIndices; populateHand and toHandList both overwrite it.
    private int[] sortedIndices;
    // Suggested plays for the current lastPlayed, computed once per turn; hideBidPanel sets it to
    // null after every play or pass so the next request recomputes.
    private List hintGroups = null; // 提示的各组牌
    private List selectedCards = new ArrayList(); // 当前选择的牌
    private List selectedCopy = new ArrayList();
    // Bottom seat's dealt card ids, stored by toIntArray before msgStartGame lays them out and
    // read again by dealCards when the bottom seat becomes landlord.
    private int[] dealtIds = null; // 牌的数组
    // Seat that made the play in lastPlayed; when the turn returns to it, the others have passed
    // and it leads.
    private int lastPlayerSeat; // 上家座位
    private WaitDialog messageDialog;
    private MenuDialog menuDialog; // 菜单DIALOG
    private ResultPanel resultDialog; // 结果
    private ConfirmDialog confirmDialog;
    private ExitDialog exitDialog; // 退出DIALOG
    // The single running countdown; startCountdown cancels any previous one before creating a new
    // one.
    private CountdownTask countdown;
    // Holds the three Player objects; startNewGame clears their cards and landlord cards before
    // each deal.
    private Deal playerManager;
    private Card tipCard;

    // One planner per seat, rebuilt in dealCards once the landlord cards are added;
    // recordPlayedCards tells all three of every play through updateRanks.
    private HandPlanner bottomHandModel, leftHandModel, rightHandModel; // 智能接口

    private RelativeLayout menuLayer;

    // Bonus from GameUtil.levelBonus for the last winning round, 0 after a loss; the result panel
    // shows it when non-zero.
    private int pendingWin;

    private View hintPanel;

    // Play area of the seat whose turn handleTurn is showing.
    private RelativeLayout targetArea; // 通用牌显示层

    private Button toggleButton;

    // Result of Dealer.deal for the current round; its players list holds seats 1, 2 and 3 at
    // indices 0, 1 and 2.
    private Deal roundState = null;

    // Pending computer turn; advanceTurn cancels it before scheduling a new one, so at most one
    // turn post is waiting.
    private CancellableTask turnTask;

    // One SeatTurn per seat at index seat minus 1, reused every round; the same objects are
    // turnSeat1 to turnSeat3.
    private List turnRecords = new ArrayList();

    // Created in onStart and finished in onStop, so the clock only ticks while the screen is
    // visible.
    private MinuteTicker minuteTicker;

    private View seatPanel1;
    private View seatPanel2;
    private View seatPanel3;

    private String adAppId = "YOUR_GAME_ID";

    private String rewardedPlacement = "rewardedVideo";

    // The same objects that the constructor places in turnRecords; settleTurn writes each seat's
    // result into them directly.
    SeatTurn turnSeat1 = new SeatTurn(1), turnSeat2 = new SeatTurn(2), turnSeat3 = new SeatTurn(3);

    // Adds the records in seat order so turnRecords.get(seat - 1) returns the seat's record.
    public DouDizhuActivity() {
        playNextWhat = nextMsg;
        closeMenuWhat = msgCloseMenu;
        clockWhat = clockMsg;
        turnRecords.add(turnSeat1);
        turnRecords.add(turnSeat2);
        turnRecords.add(turnSeat3);
    }

    // Hides the system bars and hides them again whenever they reappear, builds the table, and
    // starts the ad SDK 11 s later through a post on clockText.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu(getWindow().getDecorView());
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideBottomUIMenu(getWindow().getDecorView());
            }
        });
        setContentView(LayoutRes.activity_doudizhu);
        initActivity();
        clockText.postDelayed(() -> IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL), 11000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker thread before the process is ended.
        if (minuteTicker != null) minuteTicker.finish();
        System.exit(0);
    }


    // Creates players for seats 1, 2 and 3 in list order, so the player at list index i is seat i
    // + 1 throughout the game.
    private void initPlayers() {
        Player playerLeft = new Player();
        playerLeft.setSeat(1);
        Player playerBot = new Player();
        playerBot.setSeat(2);
        Player playerRight = new Player();
        playerRight.setSeat(3);
        playerList.add(playerLeft);
        playerList.add(playerBot);
        playerList.add(playerRight);
        playerManager = new Deal();
        playerManager.setPlayers(playerList);
    }

    // Music and menu handling run on a new thread. On the first resume music continues; on later
    // ones the foreground flag is set again and an open menu is closed.
    @Override
    public void onResume() {
        super.onResume();
        new Thread() {
            @Override
            public void run() {
                setMusicPlaying(false);
                if (firstResume) {
                    firstResume = false;
                    SoundPlayer.getInstance().resumeMusic();
                } else {
                    SoundPlayer.foreground = true;
                    if (menuOpen) {
                        // The menu is hidden by posting msgCloseMenu, because this runs off the
                        // main thread and the handler does the view change.
                        sendCloseMenuMessage();
                    }
                }
            }
        }.start();
        IronSource.onResume(this);
    }

    // Order matters: the handler exists before any message is sent, views are found before prefs
    // fill them, prefs load before updateTopBar reads gameBeans, and players exist before
    // startNewGame deals the first round with its 2 s delay.
    private void initActivity() {
        activity = this;
        cardSpacing = Dimens.dp(37);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BitmapCache.activity = this;
        tableView = new LoadingView(this);
        backgroundLayer = findViewById(IdRes.content);
        backgroundLayer.addView(tableView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        tableView.setOnClickListener(null);
        tableView.startFrames();
        Thread.yield();
        new SoundPlayer(this);
        createHandler();
        findViews();
        loadPrefs(); // 加载参数
        updateTopBar();
        initPlayers();
        updateHandLabels();
        showLandlordBacks(); // 显示三张牌背
        for (int i = 0; i < landlordCardImages.length; i++) { // 重设牌背图片
            landlordCardImages[i].setImageDrawable(BitmapCache.loadBitmap(DrawableRes.nm_poke_back, true));
        }
        bindAllButtons();
        startNewGame(false); // 发第一局牌
    }

    // Creates the confirm dialog on first use and reuses it afterwards.
    private void showFeedbackDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.createView();
        }
        confirmDialog.show();
    }

    // ResultPanel's Continue: the next round starts as tryContinue starts it, without the loading
    // view.
    private void reloadGame() {
        // Clearing turnCount first turns a later msgTryContinue into a no-op until nextBidder
        // counts a new bidding turn.
        turnCount = 0;
        resetRound();
    }

    // Every game view change runs through this handler on the main thread; worker threads, delayed
    // tasks and countdowns post codes to it.
    private void createHandler() {
        // 创建Handler
        uiHandler = new Handler() {
            // Set up once: the touch layer height and tip image size are fixed on the first deal
            // only.
            private boolean firstLayout = true;

            // Redeal after an all-pass bidding: acts only while turnCount is non-zero, resets it,
            // shows the loading view and asks for msgResetRound.
            private void tryContinue() {
                if (turnCount != 0) {
                    turnCount = 0;
                    showTableView();
                    new Thread() {
                        @Override
                        public void run() {
                            Message.obtain().what = msgResetRound;
                            uiHandler.sendEmptyMessage(msgResetRound);
                        }
                    }.start();
                }
            }

            @Override
            public void handleMessage(Message msg) {// 消息处理
                super.handleMessage(msg);
                switch (msg.what) {
                    case msgScoreRight:
                        scoreRight.setText((CharSequence) msg.obj);
                        break;
                    case msgScoreLeft:
                        scoreLeft.setText((CharSequence) msg.obj);
                        break;
                    case msgScoreBottom:
                        scoreBottom.setText((CharSequence) msg.obj);
                        break;

                    // Expects dealtIds to have been filled by toIntArray; lays out the bottom
                    // hand, then asks the start seat to bid.
                    case msgStartGame: { // 开始游戏
                        hideTableView();
                        leftCardCount.setVisibility(View.VISIBLE);
                        rightCardCount.setVisibility(View.VISIBLE);
                        bottomCards.clear();
                        if (firstLayout) {
                            ViewGroup.LayoutParams touchParams = touchLayer.getLayoutParams();
                            touchParams.height = Card.REST_MARGIN + Card.CARD_HEIGHT;
                            ViewGroup.LayoutParams tipParams = tipImage.getLayoutParams();
                            tipParams.width = Card.CARD_WIDTH;
                            tipParams.height = Card.CARD_HEIGHT;
                            firstLayout = false;
                        }
                        populateHand(dealtIds);
                        nextBidder(); // 获取下一个抢地主位
                        break;
                    }
                    case msgGrabLandlord: { // 抢地主
                        // Computer bid: the lower of countBombs and 3, recorded as a pass unless
                        // it beats highestBid. A computer on the third turn with no bid so far
                        // bids 1, so an all-pass deal needs the bottom seat to bid last. Example:
                        // highestBid 1 and countBombs 1 gives a pass.
                        if (currentSeat != 1) {
                            int bid = countBombs();
                            if (bid > 3) {
                                bid = 3;
                            }
                            if (bid > highestBid) {
                                highestBid = bid;
                            } else {
                                bid = 0;
                            }
                            if (highestBid == 0 && turnCount == 3 && bid == 0) {
                                highestBid = 1;
                                bid = 1;
                            }
                            cancelCountdown(); // 取消倒计时
                            showBidResult(bid);
                            ((Player) roundState.getPlayers().get(currentSeat - 1)).setBid(bid);
                        }
                        // Bidding continues while no one has bid 3 and fewer than three turns are
                        // taken; the seat wraps from 3 to 1.
                        if (highestBid < 3 && turnCount < 3) {
                            currentSeat++;
                            if (currentSeat > 3) {
                                currentSeat = 1;
                            }
                            nextBidder();
                        } else {
                            advanceBidding();
                        }
                        break;
                    }
                    // Posted by PlayTurnTask with the SeatTurn of the seat that just moved;
                    // mapSeat of its next seat is that seat, whose card count is updated.
                    case msgHandout: { // 出牌
                        hideBidPanel();
                        SeatTurn seatTurn = (SeatTurn) msg.obj;
                        handleTurn(seatTurn, false);
                        showCardCount(seatTurn.getHandCount(), mapSeat(seatTurn.getNextSeat()));
                        break;
                    }
                    case msgGamebeanGather: { // 统计游戏币奖励
                        setHintVisible(false);
                        hideBidPanel();
                        showRoundResult(turnRecords); // 显示结果动画
                        break;
                    }
                    // arg1 chooses the view: 0 the bottom one, 1 the seat 2 one, -1 the seat 3
                    // one. When the bottom one reaches zero a pass bid is made and the method
                    // returns before the sound check.
                    case msgBidCountdown: {
                        int remaining = 0;
                        if (msg.arg1 == 0) {
                            if (countdownSelf != null) {
                                remaining = Integer.parseInt(countdownSelf.getText().toString()) - 1;
                                if (remaining == 0) {
                                    makeBid(0);
                                    return;
                                }
                                countdownSelf.setText(String.valueOf(remaining));
                            }
                        } else if (msg.arg1 == 1) {
                            if (countdownSeat2 != null) {
                                remaining = Integer.parseInt(countdownSeat2.getText().toString()) - 1;
                                if (remaining != 0) {
                                    countdownSeat2.setText(String.valueOf(remaining));
                                }
                            }
                        } else if (msg.arg1 == -1 && countdownSeat3 != null) {
                            remaining = Integer.parseInt(countdownSeat3.getText().toString()) - 1;
                            if (remaining != 0) {
                                countdownSeat3.setText(String.valueOf(remaining));
                            }
                        }
                        // Sound mode "3" plays effects only while music is on. Every other mode
                        // plays them always. The same rule appears in showRoundResult and
                        // showCardCount.
                        if (remaining == 6 && (!"3".equals(gender) || musicOn)) {
                            SoundPlayer.getInstance().play(SoundRes.clock_warning);
                        }
                        break;
                    }
                    // Posted once a second by CountdownTask with arg1 set to its seat. At zero the
                    // text is left as it is, and only the bottom seat with autoPlay set acts,
                    // passing for the player. Example: "2" becomes "1", and the next tick reaches
                    // zero.
                    case msgCountdown: { // 倒计时
                        if (countdown != null) {
                            int remaining = Integer.parseInt(countdown.countView.getText().toString()) - 1;
                            if (remaining == 0) {
                                if (msg.arg1 == 1 && autoPlay)
                                    autoPlayTurn();
                            } else {
                                countdown.countView.setText(String.valueOf(remaining));
                            }
                        }
                        break;
                    }
                    case msgShowExitDialog:
                        handleBack();
                        break;
                    // With the menu open the bottom seat plays itself; otherwise its buttons are
                    // shown.
                    case nextMsg:
                        if (menuOpen) {
                            autoPlayHint();
                        } else {
                            promptNextPlay();
                        }
                        break;
                    case msgCloseMenu:
                        hideMenu();
                        break;
                    case clockMsg:
                        updateClock();
                        break;
                    case msgResetRound:
                        resetRound();
                        break;
                    case msgReloadGame:
                        reloadGame();
                        break;
                    case msgTryContinue:
                        tryContinue();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    // Shows the bottom seat's controls for its turn. A turn back at lastPlayerSeat means both
    // others passed, so lastPlayed is dropped and the seat leads. When following, hasNoHint
    // chooses between the cannot-beat prompt and the normal buttons, and its result is kept in
    // autoPlay for the countdown.
    private void promptNextPlay() {
        if (currentSeat == lastPlayerSeat)
            lastPlayed = null;

        bottomPlayArea.removeAllViews();
        if (lastPlayed == null) {
            showBidStatus(true);
        } else {
            if (autoPlay = hasNoHint()) {
                showBidPrompt();
            } else {
                showBidStatus(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Hides the menu layer, then closes the first open dialog among menu, confirm and message.
    // Only when none of these was open does it toggle the exit dialog.
    private void handleBack() {
        if (menuOpen) {
            hideMenu();
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            return;
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            return;
        }
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this);
            exitDialog.createView();
        }
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        } else {
            exitDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        minuteTicker = new MinuteTicker();
        minuteTicker.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (minuteTicker != null) {
            minuteTicker.finish();
            minuteTicker = null;
        }
    }

    // Posts clockMsg once at start and then just after each minute boundary, until finish clears
    // running.
    private class MinuteTicker extends Thread {

        private boolean running = true;

        public void finish() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                uiHandler.sendEmptyMessage(clockMsg);
                try {
                    // Sleeps to 33 ms past the next whole minute; at 45000 ms into the minute it
                    // sleeps 15033 ms.
                    Thread.sleep(60 * 1000 + 33 - System.currentTimeMillis() % 60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        SoundPlayer.foreground = false;
        SoundPlayer.getInstance().stopAll();
        SoundPlayer.getInstance().pauseMusic();
        if (menuOpen) {
            hideMenu();
        }
        IronSource.onPause(this);
    }

    // Sticky immersive mode keeps the status and navigation bars hidden until the user swipes, and
    // they hide again afterwards.
    public void hideBottomUIMenu(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    // Clicks go to onClick, and GameUtil.touchScaleListener handles the touch feedback.
    private void bindButton(View view) {
        view.setOnClickListener(this);
        view.setOnTouchListener(GameUtil.touchScaleListener);
    }

    // Dispatch is by view id, and setActionButtons rewrites the ids of the four shared buttons, so
    // the same button sends a bid during bidding and a play, hint or pass afterwards.
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == IdRes.btn_play) {// 打出
            try {
                // Exceptions from a play are printed and swallowed, so a failing play leaves the
                // turn with the player.
                playSelectedCards();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == IdRes.btn_pass) { // 不出
            autoPlayTurn();
        } else if (viewId == IdRes.btn_hint) { // 提示
            showHint();
        } else if (viewId == IdRes.btn_one) { // 1分
            makeBid(1);
        } else if (viewId == IdRes.btn_two) { // 2分
            makeBid(2);
        } else if (viewId == IdRes.btn_three) { // 3分
            makeBid(3);
        } else if (viewId == IdRes.btn_no_bid) { // 不叫
            makeBid(0);
        } else if (viewId == IdRes.btn_menu_dialog) { // 菜单
            if (menuDialog == null) {
                menuDialog = new MenuDialog(this);
                menuDialog.createView();
            }
            menuDialog.show();
            menuDialog.refresh();
        } else if (viewId == IdRes.btn_menu) { // 菜单
            if (menuOpen) {
                closeMenuAnimated();
            } else {
                openMenu();
            }
        } else if (viewId == IdRes.menu_close) {
            closeMenuAnimated();
        } else if (viewId == IdRes.toggle_hint) {
            toggleHintPanel();
        } else if (viewId == IdRes.btn_info || viewId == IdRes.avatar_self) {
            if (messageDialog == null) {
                messageDialog = new WaitDialog(this);
                messageDialog.createView();
            }
            messageDialog.showWinRate();
        } else {
            if (viewId == IdRes.btn_feedback) {
                showFeedbackDialog();
            } else if (viewId == IdRes.avatar_left) {
                // The opponent labels from updateHandLabels are shown with the win-rate string
                // below them.
                showMessageDialog(leftInfo + "\n" + getString(StringRes.shenglv));
            } else if (viewId == IdRes.avatar_right) {
                showMessageDialog(rightInfo + "\n" + getString(StringRes.shenglv));
            }
        }
    }

    // Bottom seat's bid under the same rule as computer seats: a value not above highestBid is
    // recorded as 0. Player index 0 is the bottom seat. Example: with highestBid 2, pressing 1
    // records a pass.
    private void makeBid(int value) {
        bidPanel.setVisibility(View.GONE);
        if (value > highestBid) {
            highestBid = value;
        } else {
            value = 0;
        }
        showBidResult(value);
        ((Player) roundState.getPlayers().get(0)).setBid(value);
        if (highestBid < 3 && turnCount < 3) {
            currentSeat++;
            if (currentSeat > 3) {
                currentSeat = 1;
            }
            nextBidder();
        } else {
            advanceBidding();
        }
    }

    // Toggles the card counter panel; showing it recolors the counts at once.
    private void toggleHintPanel() {
        if (hintPanel.getVisibility() == View.VISIBLE) {
            setHintVisible(false);
        } else {
            setHintVisible(true);
        }
    }

    // Opening the menu hands the bottom seat to automatic play: if its panel is waiting, the bid
    // or the play is made at once and the panel is hidden.
    public void openMenu() {
        menuOpen = true;
        menuLayer.setVisibility(View.VISIBLE);
        ViewAnimator.slideIn(menuLayer, activity);
        if (bidPanel.getVisibility() == View.VISIBLE) {
            if (bidPhase) {
                autoBid();
            } else {
                autoPlayHint();
                bidPanel.setVisibility(View.GONE);
            }
        }
    }

    // Bids the lower of countBombs and 3 when that beats highestBid and passes otherwise; makeBid
    // then moves the bidding on.
    private void autoBid() {
        int bid = countBombs();
        if (bid > 3) {
            bid = 3;
        }
        if (bid <= highestBid) {
            makeBid(0);
        } else {
            makeBid(bid);
        }
    }

    // Slides the layer out, whereas hideMenu hides it at once.
    public void closeMenuAnimated() {
        menuOpen = false;
        ViewAnimator.slideOut(menuLayer, activity);
    }

    private void hideMenu() {
        menuOpen = false;
        menuLayer.setVisibility(View.GONE);
    }

    // Plays the raised cards of the bottom hand. An empty selection or a type 0 combination shows
    // the invalid toast and changes nothing. When following, the cards are arranged first, then
    // canBeat gets both types, both first card values and both sizes. A valid play is shown,
    // scored, recorded through playEffects and handed to advanceTurn.
    private void playSelectedCards() {
        comboValue = -1;
        selectedCards.clear();
        for (Card card : (List<Card>) bottomCards) {
            if (card.selected) {
                selectedCards.add(card);
            }
        }
        resetHintIndex();
        if (lastPlayed == null) {
            roundStart = true;
        }
        if (selectedCards.size() == 0) {
            showNoMoveToast();
            return;
        }
        // The type and value are computed on a copy, so selectedCards keeps the hand order until
        // arrangeHand reorders it.
        selectedCopy.clear();
        for (Card card : (List<Card>) selectedCards) {
            selectedCopy.add(card);
        }
        comboType = CardRules.typeOf(selectedCopy);
        comboValue = CardRules.comboValueOf(comboType, selectedCopy);
        if (comboType == 0) {
            showNoMoveToast();
            return;
        }
        if (!roundStart) {
            // The previous play's type is stored here and passed to canBeat as its first argument.
            lastComboValue = lastComboType;
            GameUtil.arrangeHand(comboType, selectedCards);
            if (CardRules.canBeat(lastComboValue, comboType, ((Card) lastPlayed.get(0)).getValue(),
                    ((Card) selectedCards.get(0)).getValue(), lastPlayed.size(), selectedCards.size())) {
                displayPlayedCards(selectedCards, false);
                resetHintIndex();
                hideBidPanel();
                roundStart = true;
                // Doubles the multiplier before playEffects records the play, because
                // doubleMultiplier reads the type of this play.
                doubleMultiplier(comboType);
                playEffects(comboType, comboValue, gender, 1 == highestBidder, 1, selectedCards);
                if (selectedCards != null && selectedCards.size() > 0) {
                    SeatTurn seatTurn = (SeatTurn) turnRecords.get(currentSeat - 1);
                    seatTurn.setCards(selectedCards);
                    seatTurn.setHandCount(bottomCards.size());
                    advanceTurn(seatTurn);
                }
            } else {
                showNoMoveToast();
            }
        } else {
            doubleMultiplier(comboType);
            GameUtil.arrangeHand(comboType, selectedCards);
            displayPlayedCards(selectedCards, false);
            resetHintIndex();
            SeatTurn seatTurn = (SeatTurn) turnRecords.get(currentSeat - 1);
            seatTurn.setCards(selectedCards);
            seatTurn.setHandCount(bottomCards.size());
            // The landlord's first lead leaves 20 minus its size in hand; settleTurn compares the
            // landlord's final count against this.
            if (!firstLandlordSet && 1 == highestBidder) {
                firstLandlordSet = true;
                cardsPlayedFirst = (20 - seatTurn.getCards().size());
            }
            hideBidPanel();
            roundStart = true;
            playEffects(comboType, comboValue, gender, 1 == highestBidder, 1, selectedCards);
            advanceTurn(seatTurn);
        }
        // Moves the landlord badge to match the rightmost hand card, which may have just been
        // played.
        updateLandlordBadge();
    }

    // Sets the id that onClick dispatches on, the label, and shows the button.
    private void setButtonState(Button button, int id, int textResource) {
        button.setId(id);
        button.setText(textResource);
        if (button.getVisibility() != View.VISIBLE) {
            button.setVisibility(View.VISIBLE);
        }
    }

    // Bidding uses all four buttons as pass, 1, 2 and 3. Play uses the first three as pass, hint
    // and play, and hides the fourth.
    private void setActionButtons(boolean bidding) {
        bidPhase = bidding;
        if (bidding) {
            setButtonState(bidPassButton, IdRes.btn_no_bid, StringRes.no_bid);
            setButtonState(bidOneButton, IdRes.btn_one, StringRes.one_point);
            setButtonState(bidTwoButton, IdRes.btn_two, StringRes.two_points);
            setButtonState(bidThreeButton, IdRes.btn_three, StringRes.three_points);
        } else {
            setButtonState(bidPassButton, IdRes.btn_pass, StringRes.pass);
            setButtonState(bidOneButton, IdRes.btn_hint, StringRes.hint);
            setButtonState(bidTwoButton, IdRes.btn_play, StringRes.play);
            bidThreeButton.setVisibility(View.GONE);
        }
    }

    public void resetHintIndex() {
        hintIndex = -1;
    }

    // Only the menu and message dialogs are closed; the confirm and exit dialogs stay as they are.
    private void dismissDialogs() {
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    // Creates the message dialog on first use and reuses it afterwards.
    private void showMessageDialog(String message) {
        if (messageDialog == null) {
            messageDialog = new WaitDialog(this);
            messageDialog.createView();
        }
        messageDialog.showMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is the feedback_title string id, the same value sendFeedbackEmail
        // passes to startActivityForResult.
        if (resultCode == Activity.RESULT_OK && requestCode == StringRes.feedback_title) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            showMessageDialog(getString(StringRes.have_received));
        }
    }

    private void sendStartRound() {
        Message m = Message.obtain();
        m.what = msgStartGame;
        uiHandler.sendMessage(m);
    }

    // toIntArray stores the bottom player's ids in dealtIds, which msgStartGame then lays out.
    private void startRoundImmediate() {
        toIntArray(((Player) roundState.getPlayers().get(0)).getCards());
        sendStartRound();
    }

    // Same as startRoundImmediate, but msgStartGame is posted 2 s later by a StartRoundTask.
    private void startRoundDelayed() {
        toIntArray(((Player) roundState.getPlayers().get(0)).getCards());
        TaskScheduler.runDelayed(new StartRoundTask(), 2000L);
    }

    // Looks up views, creates the deck's card views, reads the theme preference and prepares the
    // tip card. Every later method reads these fields, so this runs before loadPrefs and any
    // layout code.
    private void findViews() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/NUM.ttf");
        pokerCards = CardDeckFactory.create(this);
        beanText = findViewById(IdRes.bean_text);
        clockText = findViewById(IdRes.clock_text);
        bidPanel = findViewById(IdRes.bid_panel); // 主菜单
        bidPassButton = bidPanel.findViewById(IdRes.btn_no_bid);
        bidOneButton = bidPanel.findViewById(IdRes.btn_one);
        bidTwoButton = bidPanel.findViewById(IdRes.btn_two);
        bidThreeButton = bidPanel.findViewById(IdRes.btn_three);

        // The two reusable images that obtainCardImage hands out, sized to Card.ICON_WIDTH by
        // Card.ICON_HEIGHT.
        cardImageViews[0] = new ImageView(this);
        cardLayoutParams = new ViewGroup.LayoutParams(Card.ICON_WIDTH, Card.ICON_HEIGHT);
        cardImageViews[0].setLayoutParams(cardLayoutParams);
        cardImageViews[1] = new ImageView(this);
        cardImageViews[1].setLayoutParams(cardLayoutParams);

        seatPanel1 = findViewById(IdRes.seat_panel1);
        seatPanel2 = findViewById(IdRes.seat_panel2);
        seatPanel3 = findViewById(IdRes.seat_panel3);
        leftCardCount = findViewById(IdRes.left_card_count); // 左侧玩家的牌数
        rightCardCount = findViewById(IdRes.right_card_count); // 右侧玩家的牌数
        countdownSelf = findViewById(IdRes.countdown_self); // 我自己的倒计时
        countdownSeat2 = findViewById(IdRes.countdown_left); // 左侧玩家的倒计时
        countdownSeat3 = findViewById(IdRes.countdown_right); // 右侧玩家的倒计时

        touchLayer = findViewById(IdRes.touch_layer);
        touchLayer.setListener(this);
        touchLayer.setDistance(Dimens.dp(cardSpacing));

        tipImage = findViewById(IdRes.tip_image);
        bottomPlayArea = findViewById(IdRes.play_area_bottom); // 出牌区
        leftPlayArea = findViewById(IdRes.play_area_left);
        rightPlayArea = findViewById(IdRes.play_area_right);

        landlordCardsArea = findViewById(IdRes.landlord_cards);
        landlordCardImages[0] = findViewById(IdRes.avatar_self);
        landlordCardImages[1] = findViewById(IdRes.avatar_left);
        landlordCardImages[2] = findViewById(IdRes.avatar_right);
        levelText = findViewById(IdRes.level_text);
        leftInfoText = findViewById(IdRes.left_info);
        rightInfoText = findViewById(IdRes.right_info);

        scoreBottom = findViewById(IdRes.score_bottom);
        scoreLeft = findViewById(IdRes.score_left);
        scoreRight = findViewById(IdRes.score_right);
        scoreBottom.setVisibility(View.GONE);
        scoreLeft.setVisibility(View.GONE);
        scoreRight.setVisibility(View.GONE);
        scoreBottom.setTypeface(typeface);
        scoreLeft.setTypeface(typeface);
        scoreRight.setTypeface(typeface);

        multiplierText = findViewById(IdRes.multiplier_text);
        baseScoreText = findViewById(IdRes.base_score_text);
        bombImage = findViewById(IdRes.bomb_image);
        straightImage = findViewById(IdRes.straight_image);
        planeImage = findViewById(IdRes.plane_image);
        rocketImage = findViewById(IdRes.rocket_image);
        menuLayer = findViewById(IdRes.menu_layer);
        menuText = menuLayer.findViewById(IdRes.menu_close);
        // Preferences are opened here because the theme is needed at once; loadPrefs reads the
        // rest from the same object.
        prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        redTheme = prefs.getBoolean("isBgRed2", false);
        applyThemeBackground();
        toggleButton = findViewById(IdRes.toggle_hint);
        hintPanel = findViewById(IdRes.hint_panel);
        initCountTexts();
        Dimens.setTouchable(backgroundLayer, false);
        // Marker card laid over the last card of a landlord play by layoutCards and
        // displayPlayedCards.
        tipCard = new Card(this);
        tipCard.getPokeImage().setImageResource(DrawableRes.base_pai);
    }

    // Links each counter view to the rankCounts index at the same position in this array, 0 to 14.
    public void initCountTexts() {
        int[] countViewIds = {IdRes.leftA, IdRes.leftK, IdRes.leftQ, IdRes.leftJ, IdRes.left10, IdRes.left9, IdRes.left8, IdRes.right2, IdRes.right3, IdRes.right4, IdRes.right5, IdRes.right6, IdRes.right7,
                IdRes.right8, IdRes.right9};
        for (int i = 0; i < 15; i++) {
            remainingCountTexts[i] = findViewById(countViewIds[i]);
        }
    }

    // Binds the shared action buttons, the info, feedback and menu buttons, and the three avatar
    // views that onClick handles.
    public void bindAllButtons() {
        bindButton(bidPassButton);
        bindButton(bidOneButton);
        bindButton(bidTwoButton);
        bindButton(bidThreeButton);
        bindButton(findViewById(IdRes.btn_info));
        bindButton(findViewById(IdRes.btn_feedback));
        bindButton(findViewById(IdRes.btn_menu_dialog));
        bindButton(findViewById(IdRes.btn_menu));
        bindButton(menuText);
        bindButton(toggleButton);
        for (int i = 0; i < landlordCardImages.length; i++) {
            bindButton(landlordCardImages[i]);
        }
    }

    // Stops the music when music is off; otherwise it passes the flag to startMusic.
    private void setMusicPlaying(boolean play) {
        if (!musicOn) {
            SoundPlayer.getInstance().stopMusic();
        } else {
            SoundPlayer.getInstance().startMusic(play);
        }
    }

    // Counts the bidding turn, then shows the bottom seat's panel, or starts a 10 s countdown for
    // a computer seat and posts its bid 2 s later.
    public void nextBidder() {
        turnCount++;
        if (currentSeat == 1) {
            showPlayerBidPanel();
        } else {
            startCountdown(currentSeat, 10);
            Message m = Message.obtain();
            m.what = msgGrabLandlord;
            m.arg2 = 3;
            uiHandler.sendMessageDelayed(m, 2000);
        }
    }

    // Hides bids that cannot beat highestBid: after a 1 only 2 and 3 remain, after a 2 only 3. The
    // pass button always shows. setActionButtons(true) and resetRound make the hidden buttons
    // visible again.
    private void showPlayerBidPanel() {
        if (menuOpen) {
            autoBid();
        } else {
            if (highestBid == 1) {
                bidOneButton.setVisibility(View.GONE);
            } else if (highestBid == 2) {
                bidOneButton.setVisibility(View.GONE);
                bidTwoButton.setVisibility(View.GONE);
            }
            bidPanel.setVisibility(View.VISIBLE);
        }
    }

    // Nulling hintGroups forces fresh suggestions on the next turn, since lastPlayed has changed.
    private void hideBidPanel() {
        bidPanel.setVisibility(View.GONE);
        hintGroups = null;
    }

    // The landlord is the first player with the highest bid, because the comparison is strict and
    // ties stay with the lower index, and that bid is the starting multiplier. Example: bids 0, 2
    // and 2 give player index 1, seat 2, multiplier 2. If all pass, the deal is redone up to twice
    // in a row; a third all-pass deal picks a random landlord with bid 1.
    private void advanceBidding() {
        multiplier = 0;
        for (int index = 0; index < 3; index++) {
            if (multiplier < ((Player) roundState.getPlayers().get(index)).getBid()) {
                highestBidder = index;
                multiplier = ((Player) roundState.getPlayers().get(index)).getBid();
            }
        }
        if (multiplier == 0) {
            if (redealCount < 2) {
                redealCount++;
                hideMenu();
                uiHandler.sendEmptyMessageDelayed(msgTryContinue, 1000);
                return;
            }
            multiplier = 1;
            highestBid = 1;
            highestBidder = GameUtil.random.nextInt(3);
        }
        redealCount = 0;
        setActionButtons(false);
        // Turns the player index 0 to 2 into seat 1 to 3; everything after this uses seat numbers.
        highestBidder++;
        refreshLandlordCards(highestBidder);
        Runnable landlordTask = new Runnable() {
            public void run() {
                resetTable();
            }
        };
        // resetTable runs 1 s later on the main thread through the post on clockText.
        clockText.postDelayed(landlordTask, 1000);
    }

    // Shows the multiplier and sorts the three landlord ids in place by value, high first, so
    // dealCards later receives them sorted. Example: values 5, 9, 7 become 9, 5, 7 after the first
    // step and 9, 7, 5 after the third. Values 5, 7, 9 go through 7, 5, 9 and end at 9, 7, 5.
    public void refreshLandlordCards(int seat) {
        multiplierText.setText(String.valueOf(multiplier));
        List landlordCards = roundState.getLandlordCards();
        try {
            if (pokerCards[(Integer) landlordCards.get(0)].getValue() < pokerCards[(Integer) landlordCards.get(1)].getValue()) {
                Integer value = (Integer) landlordCards.remove(1);
                landlordCards.add(0, value);
            }
            if (pokerCards[(Integer) landlordCards.get(0)].getValue() < pokerCards[(Integer) landlordCards.get(2)].getValue()) {
                Integer value = (Integer) landlordCards.remove(2);
                landlordCards.add(0, value);
            }
            if (pokerCards[(Integer) landlordCards.get(1)].getValue() < pokerCards[(Integer) landlordCards.get(2)].getValue()) {
                Integer value = (Integer) landlordCards.remove(2);
                landlordCards.add(1, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        landlordCardsArea.removeAllViews();
        for (int i = 0; i < 3; i++) {
            Card card = new Card(this);
            card.getPokeImage().setImageDrawable(
                    BitmapCache.loadBitmap(pokerCards[(Integer) landlordCards.get(i)].getBitmapResId(), true));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Card.PLAYED_WIDTH,
                    Card.PLAYED_HEIGHT);
            layoutParams.leftMargin = Dimens.dp(13 * i);
            landlordCardsArea.addView(card, layoutParams);
        }
        // landlordCardImages holds the avatars in seat order, so highestBidder - 1 picks the
        // landlord's avatar to highlight.
        AnimUtils.setHighlight(landlordCardImages[highestBidder - 1], true);
    }

    // Lowers any raised cards, then raises the next hint group, cycling through the groups on each
    // press. hintGroups is computed once per turn. When leading with no suggestions nothing
    // happens; when following with none, the press passes for the player.
    public void showHint() {
        for (int index = 0; index < bottomCards.size(); index++) {
            if (pokerCards[((Card) bottomCards.get(index)).getNumber()].selected) {
                pokerCards[((Card) bottomCards.get(index)).getNumber()].layoutParams.topMargin = Card.REST_MARGIN;
                pokerCards[((Card) bottomCards.get(index)).getNumber()]
                        .setLayoutParams(pokerCards[((Card) bottomCards.get(index)).getNumber()].layoutParams);
                pokerCards[((Card) bottomCards.get(index)).getNumber()].selected = false;
            }
        }
        if (lastPlayed == null) {
            if (hintGroups == null) {
                hintGroups = computeHints();
            }
            if (hintGroups == null || hintGroups.size() == 0) {
                return;
            }
            highlightHintGroup();
        } else {
            if (hintGroups == null) {
                hintGroups = computeHints();
            }
            if (hintGroups == null || hintGroups.size() == 0) {
                autoPlayTurn();
                resetHintIndex();
                return;
            }
            highlightHintGroup();
        }
        updateLandlordBadge();
    }

    // Flushes the bottom seat's played cards into its planner, then asks for plays that answer
    // lastPlayed; a null lastPlayed asks for leads.
    private List computeHints() {
        if (pendingCards.size() > 0) {
            bottomHandModel.removePlayed(pendingCards);
            pendingCards.clear();
        }
        if (bottomHandModel == null) {
            return null;
        }
        return bottomHandModel.suggestPlays(lastPlayed);
    }

    // Raised cards have topMargin 0 and resting ones Card.REST_MARGIN; selected marks them for
    // playSelectedCards.
    private void highlightHintGroup() {
        nextHintGroup();
        List hintGroup = (List) hintGroups.get(hintIndex);
        for (int index = 0; index < hintGroup.size(); index++) {
            pokerCards[((Card) hintGroup.get(index)).getNumber()].layoutParams.topMargin = 0;
            pokerCards[((Card) hintGroup.get(index)).getNumber()]
                    .setLayoutParams(pokerCards[((Card) hintGroup.get(index)).getNumber()].layoutParams);
            pokerCards[((Card) hintGroup.get(index)).getNumber()].selected = true;
        }
    }

    // Wraps round the groups: with three groups the index goes -1, 0, 1, 2, 0 over successive
    // calls.
    public void nextHintGroup() {
        hintIndex++;
        if (hintIndex > hintGroups.size() - 1) {
            hintIndex = 0;
        }
    }

    // Plays for the bottom seat while the menu is open. It clears any selection, gives the planner
    // the last seat and the card counts, and takes choosePlay's answer; an empty answer passes. A
    // play then goes the same way as a manual one: shown, stored in seat 1's SeatTurn, doubled for
    // bombs, voiced, recorded and handed to advanceTurn.
    public void autoPlayHint() {
        for (int index = 0; index < bottomCards.size(); index++) {
            if (pokerCards[((Card) bottomCards.get(index)).getNumber()].selected) {
                pokerCards[((Card) bottomCards.get(index)).getNumber()].layoutParams.topMargin = Card.REST_MARGIN;
                pokerCards[((Card) bottomCards.get(index)).getNumber()]
                        .setLayoutParams(pokerCards[((Card) bottomCards.get(index)).getNumber()].layoutParams);
                pokerCards[((Card) bottomCards.get(index)).getNumber()].selected = false;
            }
        }
        updateLandlordBadge();
        bottomHandModel.setPreviousSeat(lastPlayerSeat);
        updateHandCounts(bottomHandModel);
        // When the bottom seat played last, both others have passed since, so it leads.
        if (lastPlayerSeat == 1) {
            lastPlayed = null;
        }
        if (pendingCards.size() > 0) {
            bottomHandModel.removePlayed(pendingCards);
            pendingCards.clear();
        }
        List suggestion = bottomHandModel.choosePlay(lastComboType, lastPlayed);
        if (suggestion == null || suggestion.size() == 0) {
            autoPlayTurn();
            return;
        }
        int comboType = CardRules.typeOf(suggestion);
        GameUtil.arrangeHand(comboType, suggestion);
        displayPlayedCards(suggestion, true);
        SeatTurn seatTurn = (SeatTurn) turnRecords.get(currentSeat - 1);
        seatTurn.setCards(suggestion);
        seatTurn.setHandCount(bottomCards.size());
        if (!firstLandlordSet) {
            if (1 == highestBidder && lastPlayed == null) {
                firstLandlordSet = true;
                cardsPlayedFirst = (20 - seatTurn.getCards().size());
            }
        }
        int comboValue = CardRules.comboValueOf(comboType, suggestion);
        doubleMultiplier(comboType);
        playEffects(comboType, comboValue, gender, 1 == highestBidder, 1, suggestion);
        advanceTurn(seatTurn);
    }

    // Passes for the bottom seat: stops its countdown, clears autoPlay and any selection, hands
    // the turn on with the hand count unchanged, then shows the pass image and sound. Exceptions
    // are printed and swallowed.
    private void autoPlayTurn() {
        cancelCountdown();
        try {
            autoPlay = false;
            for (int index = 0; index < bottomCards.size(); index++) {
                if (pokerCards[((Card) bottomCards.get(index)).getNumber()].selected) {
                    pokerCards[((Card) bottomCards.get(index)).getNumber()].layoutParams.topMargin = Card.REST_MARGIN;
                    pokerCards[((Card) bottomCards.get(index)).getNumber()]
                            .setLayoutParams(pokerCards[((Card) bottomCards.get(index)).getNumber()].layoutParams);
                    pokerCards[((Card) bottomCards.get(index)).getNumber()].selected = false;
                }
            }
            resetHintIndex();
            SeatTurn seatTurn = (SeatTurn) turnRecords.get(currentSeat - 1);
            seatTurn.setHandCount(bottomCards.size());
            advanceTurn(seatTurn);
            ImageView cardImage = obtainCardImage();
            cardImage.setImageResource(DrawableRes.buchu0);
            bottomPlayArea.removeAllViews();
            bottomPlayArea.addView(cardImage);
            if ("1".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.man_no_1);
            } else if ("0".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.buyao);
            }
            hideBidPanel();
            updateLandlordBadge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Bid strength for currentSeat's hand. Each run of four equal values counts 1, or 2 when the
    // value is above 6. A hand whose first two cards have values 17 and 16 adds 2, and the total
    // is halved. Equal values must be adjacent and the hand sorted high first. Example: one four
    // of value 5 plus the 17/16 pair gives (1 + 2) / 2 = 1. Fewer than two cards gives 0.
    private int countBombs() {
        List sampleCards;
        if (currentSeat != 1) {
            if (currentSeat != 2) {
                sampleCards = rightCards;
            } else {
                sampleCards = leftCards;
            }
        } else {
            sampleCards = bottomCards;
        }
        if (sampleCards != null && sampleCards.size() >= 2) {
            int code = -1;
            int streak = 0;
            int bombCount = 0;
            for (Card card : (List<Card>) sampleCards) {
                if (card.getValue() == code) {
                    streak++;
                    if (streak == 4) {
                        if (code > 6) { // 炸弹大于6则算2个
                            bombCount += 2;
                        } else {
                            bombCount++;
                        }
                    }
                } else {
                    code = card.getValue();
                    streak = 1;
                }
            }
            if (((Card) sampleCards.get(0)).getValue() == 17 && ((Card) sampleCards.get(1)).getValue() == 16) {
                bombCount += 2;
            }
            return bombCount / 2;
        }
        return 0;
    }

    // Gives a planner the landlord seat's card count through setPrevRole and the smaller count of
    // the two other seats through setNextRole. Example: landlord seat 2 with 12 cards, bottom with
    // 9 and right with 14 gives 12 and 9. Before a landlord exists nothing is set.
    private void updateHandCounts(HandPlanner planner) {
        if (highestBidder != 1) {
            if (highestBidder != 2) {
                if (highestBidder == 3) {
                    planner.setPrevRole(rightCards.size());
                    planner.setNextRole(Math.min(bottomCards.size(), leftCards.size()));
                }
            } else {
                planner.setPrevRole(leftCards.size());
                planner.setNextRole(Math.min(bottomCards.size(), rightCards.size()));
            }
        } else {
            planner.setPrevRole(bottomCards.size());
            planner.setNextRole(Math.min(leftCards.size(), rightCards.size()));
        }
    }

    // Returns a pooled image that is not attached anywhere, or a new one of the same size when
    // both are in use.
    private ImageView obtainCardImage() {
        for (int i = 0; i < cardImageViews.length; i++) {
            if (cardImageViews[i].getParent() == null) return cardImageViews[i];
        }
        ImageView cardImageView = new ImageView(this);
        cardImageView.setLayoutParams(cardLayoutParams);
        return cardImageView;
    }

    // Called from playEffects for every play, so this is where lastPlayed, lastPlayerSeat and
    // lastComboType change. All three planners are told of the cards. The bottom seat's cards wait
    // in pendingCards; plays by seats 2 and 3 refresh the counter when it is shown. A null or
    // empty list (a pass) changes nothing.
    private void recordPlayedCards(int seat, List cards) {
        if (cards != null && cards.size() > 0) {
            lastPlayed = cards;
            lastPlayerSeat = seat;
            lastComboType = CardRules.typeOf(cards);
            bottomHandModel.updateRanks(seat, cards);
            leftHandModel.updateRanks(seat, cards);
            rightHandModel.updateRanks(seat, cards);
            if (seat == 2 || seat == 3) {
                if (hintVisible) {
                    updateCardCountColors();
                }
            } else {
                pendingCards.addAll(cards);
            }
        }
    }

    // Seat that moves just before the given one: 1 gives 3, 2 gives 1, 3 gives 2. Applied to a
    // SeatTurn's next seat it gives the seat that made the turn.
    public int mapSeat(int seat) {
        if (seat == 1) {
            return 3;
        } else {
            return seat - 1;
        }
    }

    // Seat 1, and any other value, maps to the bottom area.
    public RelativeLayout getPlayArea(int seat) {
        if (seat == 2) {
            return leftPlayArea;
        } else if (seat == 3) {
            return rightPlayArea;
        }
        return bottomPlayArea;
    }

    // Shows a computer seat's turn from its SeatTurn. Cards are arranged and laid out, with the
    // tip card when that seat is landlord; a null or empty list shows the pass image. playEffects
    // gets mapSeat(currentSeat), which names the seat that played, since PlayTurnTask already
    // moved currentSeat on. An empty hand settles the round; otherwise the turn goes to the bottom
    // seat or to the next computer seat.
    public void handleTurn(SeatTurn seatTurn, boolean showScore) {
        int uiSeat = mapSeat(seatTurn.getNextSeat());
        targetArea = getPlayArea(uiSeat);
        if (seatTurn.getCards() != null && seatTurn.getCards().size() != 0) {
            roundStart = false;
            int cardType = CardRules.typeOf(seatTurn.getCards());
            GameUtil.arrangeHand(cardType, seatTurn.getCards());
            layoutCards(seatTurn.getCards(), targetArea, uiSeat == highestBidder, true);
            cancelCountdown();
            playEffects(cardType, CardRules.comboValueOf(cardType, seatTurn.getCards()), gender,
                    seatTurn.getSeat() == highestBidder, mapSeat(currentSeat), seatTurn.getCards());
            // lastComboType was just set by recordPlayedCards inside playEffects, so this doubles
            // for the play shown above.
            doubleMultiplier(lastComboType);
        } else { // 没有出牌
            targetArea.setVisibility(View.GONE);
            targetArea.removeAllViews();
            if ("1".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.man_no_1);
            } else if ("0".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.buyao);
            }
            ImageView cardImage = obtainCardImage();
            cardImage.setImageResource(DrawableRes.buchu0);
            targetArea.addView(cardImage);
            cancelCountdown();
            targetArea.setVisibility(View.VISIBLE);
        }
        if (seatTurn.getHandCount() == 0) {
            settleTurn(seatTurn);
            return;
        }
        // The bottom seat's turn waits 2 s for automatic play when the menu is open, and shows its
        // buttons otherwise.
        if (seatTurn.getNextSeat().intValue() == 1) {
            if (menuOpen) {
                bottomPlayArea.removeAllViews();
                uiHandler.sendEmptyMessageDelayed(nextMsg, 2000);
            } else {
                promptNextPlay();
            }
        } else {
            advanceTurn(seatTurn);
        }
    }

    // A hand count of zero settles the round at once. Otherwise the next computer seat chooses a
    // play, and its turn is posted 2 s later. Seats 1 and 0 both lead to seat 2, which follows the
    // bottom player.
    public void advanceTurn(SeatTurn source) {
        if (source.getHandCount() == 0) {
            settleTurn(source);
            return;
        }
        if (currentSeat == 1 || currentSeat == 0) {
            currentSeat = 2;
        }
        // The seat's reusable record receives its choice, its next seat and its remaining count
        // before PlayTurnTask posts it.
        SeatTurn seatTurn = (SeatTurn) turnRecords.get(currentSeat - 1);
        List chosenCards;
        if (currentSeat == 2) {
            leftHandModel.setPreviousSeat(lastPlayerSeat);
            updateHandCounts(leftHandModel);
            // Both other seats passed since this seat's last play, so it leads.
            if (currentSeat == lastPlayerSeat) {
                lastPlayed = null;
            }
            chosenCards = leftHandModel.choosePlay(lastComboType, lastPlayed);
            // Removing the chosen cards from both the list and the planner keeps getCardCount and
            // the displayed hand in step.
            if (chosenCards != null && chosenCards.size() != 0) {
                leftCards.removeAll(chosenCards);
                leftHandModel.removePlayed(chosenCards);
            }
            seatTurn.setNextSeat(nextSeat(currentSeat));
            seatTurn.setCards(chosenCards);
            seatTurn.setHandCount(leftHandModel.getCardCount());
        } else if (currentSeat == 3) {
            rightHandModel.setPreviousSeat(lastPlayerSeat);
            updateHandCounts(rightHandModel);
            if (currentSeat == lastPlayerSeat) {
                lastPlayed = null;
            }
            chosenCards = rightHandModel.choosePlay(lastComboType, lastPlayed);
            if (chosenCards != null && chosenCards.size() != 0) {
                rightCards.removeAll(chosenCards);
                rightHandModel.removePlayed(chosenCards);
            }
            seatTurn.setNextSeat(nextSeat(currentSeat));
            seatTurn.setCards(chosenCards);
            seatTurn.setHandCount(rightHandModel.getCardCount());
        }
        // Cancels any pending turn post, clears this seat's area, starts its 20 s countdown and
        // posts the turn 2 s later through PlayTurnTask.
        if (currentSeat != 1) {
            if (turnTask != null) {
                turnTask.cancel(true);
                turnTask = null;
            }
            getPlayArea(currentSeat).removeAllViews();
            startCountdown(currentSeat, 20);
            PlayTurnTask task = new PlayTurnTask(seatTurn);
            turnTask = task;
            TaskScheduler.runDelayed(task, 2000L);
        }
    }

    // Shows the bid image in currentSeat's area and plays the voice line for the setting; any bid
    // of 3 or above takes the last branch.
    public void showBidResult(int bid) {
        ImageView bidView = obtainCardImage();
        ViewGroup playArea = getPlayArea(currentSeat);
        playArea.removeAllViews();
        if (bid == 0) {
            bidView.setImageResource(DrawableRes.buqiang0);
            playArea.addView(bidView);
            if ("1".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.man_bushilang_1);
            } else if ("0".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.bunong);
            }
        } else if (bid == 1) {
            bidView.setImageResource(DrawableRes.jiaodizhu0);
            playArea.addView(bidView);
            if ("1".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.man_jiaofen_1);
            } else if ("0".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.jiaofen);
            }
        } else if (bid == 2) {
            bidView.setImageResource(DrawableRes.qiangdizhu_en0);
            playArea.addView(bidView);
            if ("1".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.man_qiangdizhu);
            } else if ("0".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.woqiang);
            }
        } else {
            bidView.setImageResource(DrawableRes.sanfen_2);
            playArea.addView(bidView);
            if ("1".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.man_qiang3);
            } else if ("0".equals(gender)) {
                SoundPlayer.getInstance().play(SoundRes.jiuwomo);
            }
        }
    }

    // Adds a plus sign to positive values only: 5 gives "+5", 0 gives "0", -5 gives "-5".
    public String formatSigned(long value) {
        if (value > 0) {
            return "+" + value;
        } else {
            return String.valueOf(value);
        }
    }

    // Lays out played cards in up to two rows 20 dp apart. firstRowCount is the number of cards in
    // the first row. It is 8 by default and 10 for a split layout of fewer than 11 cards. From 17
    // cards up it is half the cards rounded up: 20 gives 10 and 17 gives 9.
    public void layoutCards(List source, RelativeLayout board, boolean showTip, boolean split) {
        int firstRowCount = 8;
        try {
            board.setVisibility(View.GONE);
            board.removeAllViews();
            if (source.size() < 17) {
                if (split && source.size() < 11) {
                    firstRowCount = 10;
                }
            } else {
                firstRowCount = (source.size() + 1) / 2;
            }
            RelativeLayout.LayoutParams layoutParams = null;
            for (int i = 0; i < source.size(); i++) {
                Card card = (Card) source.get(i);
                card.getPokeImage().setImageDrawable(BitmapCache.loadBitmap(card.getBitmapResId(), true));
                layoutParams = card.layoutParams;
                layoutParams.width = Card.PLAYED_WIDTH;
                layoutParams.height = Card.PLAYED_HEIGHT;
                if (i < firstRowCount) {
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = Dimens.dp(20 * i);
                } else {
                    layoutParams.topMargin = Card.ROW2_MARGIN;
                    layoutParams.leftMargin = Dimens.dp(20 * (i - firstRowCount));
                }
                card.setLayoutParams(layoutParams);
                board.addView((View) source.get(i));
            }
            // The tip card takes the last card's position, so it marks the end of a landlord play.
            if (layoutParams != null && showTip) {
                ViewGroup parent = (ViewGroup) tipCard.getParent();
                if (parent != null) {
                    parent.removeView(tipCard);
                }
                tipCard.setLayoutParams(layoutParams);
                board.addView(tipCard);
            }
            board.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves the played card views from the hand into the bottom play area at 20 dp steps and
    // spreads out the rest. The spacing is 710 / (cards left - 1) dp, capped at 50: 15 cards left
    // give 50 and 19 give 39. The tip card is added only when the bottom seat is landlord.
    public void displayPlayedCards(List cards, boolean split) {
        bottomPlayArea.removeAllViews();
        bottomCards.removeAll(cards);
        RelativeLayout.LayoutParams layoutParams = null;
        for (int i = 0; i < cards.size(); i++) {
            touchLayer.removeView((View) cards.get(i));
            Card card = (Card) cards.get(i);
            layoutParams = card.layoutParams;
            layoutParams.width = Card.PLAYED_WIDTH;
            layoutParams.height = Card.PLAYED_HEIGHT;
            layoutParams.leftMargin = Dimens.dp(20 * i);
            bottomPlayArea.addView(card, layoutParams);
            if (bottomCards.size() > 1) {
                cardSpacing = 710 / (bottomCards.size() - 1);
                if (cardSpacing > 50) {
                    cardSpacing = 50;
                }
            } else {
                cardSpacing = 50;
            }
            int spacingPx = Dimens.dp(cardSpacing);
            for (int j = 0; j < bottomCards.size(); j++) {
                touchLayer.setDistance(spacingPx);
                ((Card) bottomCards.get(j)).layoutParams.leftMargin = spacingPx * j;
            }
        }
        if (layoutParams == null || !isLandlordBid) {
            return;
        }
        ViewGroup parent = (ViewGroup) tipCard.getParent();
        if (parent != null) {
            parent.removeView(tipCard);
        }
        tipCard.setLayoutParams(layoutParams);
        bottomPlayArea.addView(tipCard);
    }

    // A hand count of zero ends the round. Doubling (level 2) applies when the landlord wins while
    // both opponents still hold all 17 cards. It also applies when the farmers win while the
    // landlord has played nothing after its first lead.
    private void settleTurn(SeatTurn seatTurn) {
        hideMenu();
        toggleButton.setVisibility(View.GONE);
        if (seatTurn.getHandCount() == 0) {
            // The factor that plays multiplied the winning bid by. Example: a bid of 3 followed by
            // one bomb gives 6 / 3 = 2.
            int bidUnit = 0;
            if (highestBid != 0) {
                bidUnit = multiplier / highestBid;
            }
            // The round ends when this seat's hand is empty, so the landlord wins exactly when it
            // is the seat that emptied its hand.
            boolean landlordWin = highestBidder == seatTurn.getSeat();
            int level = 1; // 对手一张牌未出时倍数翻倍
            if (landlordWin) {
                if (highestBidder == 1) {
                    if (leftHandModel.getCardCount() == 17 && rightHandModel.getCardCount() == 17) {
                        level = 2;
                    }
                } else if (highestBidder == 2) {
                    if (bottomCards.size() == 17 && rightHandModel.getCardCount() == 17) {
                        level = 2;
                    }
                } else if (highestBidder == 3) {
                    if (bottomCards.size() == 17 && leftHandModel.getCardCount() == 17) {
                        level = 2;
                    }
                }
            } else {
                if (highestBidder == 1 && bottomCards.size() == cardsPlayedFirst) {
                    level = 2;
                } else if (highestBidder == 2 && leftHandModel.getCardCount() == cardsPlayedFirst) {
                    level = 2;
                } else if (highestBidder == 3 && rightHandModel.getCardCount() == cardsPlayedFirst) {
                    level = 2;
                }
            }
            turnSeat1.setLandlord(highestBidder == 1);
            turnSeat2.setLandlord(highestBidder == 2);
            turnSeat3.setLandlord(highestBidder == 3);
            turnSeat1.setCards(bottomCards);
            turnSeat1.setMultiplier(multiplier * level);
            turnSeat1.setLevel(level);
            // Each farmer's stake; the landlord wins or loses twice as much. Example: baseScore
            // 300, multiplier 2, level 1 gives 600, so a winning landlord gets +1200 and each
            // farmer -600.
            long gain = baseScore * turnSeat1.getMultiplier();
            // Marks a round whose stake reached 50000000.
            bigBet = gain >= 50000000L;
            if (landlordWin) {
                if (highestBidder == 1) {
                    tipImage.setVisibility(View.GONE);
                    turnSeat1.setGain(gain * 2);
                    turnSeat2.setGain(-gain);
                    turnSeat3.setGain(turnSeat2.getGain());
                } else {
                    turnSeat1.setGain(-gain);
                    if (turnSeat2.isLandlord()) {
                        turnSeat2.setGain(gain * 2);
                        turnSeat3.setGain(-gain);
                    } else {
                        turnSeat2.setGain(-gain);
                        turnSeat3.setGain(gain * 2);
                    }
                }
            } else {
                if (turnSeat1.isLandlord()) {
                    setLandlordBadgeMargin(false);
                    turnSeat1.setGain(-gain * 2);
                    turnSeat2.setGain(gain);
                    turnSeat3.setGain(gain);
                } else {
                    turnSeat1.setGain(gain);
                    if (turnSeat2.isLandlord()) {
                        turnSeat2.setGain(-gain - gain);
                        turnSeat3.setGain(gain);
                    } else {
                        turnSeat2.setGain(gain);
                        turnSeat3.setGain(-gain - gain);
                    }
                }
            }
            // The balance changes by the bottom seat's gain; whether that gain is positive decides
            // the ad permission and the history entry.
            updateBeans(gameBeans, turnSeat1.getGain());
            boolean won = turnSeat1.getGain() > 0;
            adAllowed = won;
            recordResult(won);
            turnSeat1.setBidUnit(bidUnit);
            turnSeat1.setHandCount(bottomCards.size());
            turnSeat1.setHighestBid(highestBid);
            turnSeat2.setCards(leftCards);
            turnSeat3.setCards(rightCards);
            // The score display is started through msgGamebeanGather on the handler.
            Message m = Message.obtain();
            m.what = msgGamebeanGather;
            uiHandler.sendMessage(m);
        }

    }

    // Shows each seat's score and the opponents' remaining cards. After 3 s, on the main thread,
    // it opens the result panel and clears the table. leftSeat is always seat 2.
    public void showRoundResult(List turnRecords) {
        SoundPlayer.getInstance().pauseMusic();
        SoundPlayer.getInstance().stopAll();
        dismissDialogs();
        if (!"3".equals(gender) || musicOn) {
            SoundPlayer.getInstance().play(SoundRes.music_win);
        }
        for (SeatTurn seatTurn : (List<SeatTurn>) turnRecords) {
            List cards = seatTurn.getCards();
            int leftSeat = nextSeat(1);
            if (seatTurn.getSeat() == 1) {
                showSeatScore(1, seatTurn.getGain());
            } else if (seatTurn.getSeat() == leftSeat) {
                if (cards.size() > 0) {
                    layoutCards(cards, leftPlayArea, highestBidder == 2, false);
                }
                showSeatScore(2, seatTurn.getGain());
            } else {
                if (cards.size() > 0) {
                    layoutCards(cards, rightPlayArea, highestBidder == 3, false);
                }
                showSeatScore(3, seatTurn.getGain());
            }
        }
        // The result panel opens after 3 s, so the score count-up and the revealed hands are
        // visible first.
        TaskScheduler.runDelayed(new CancellableTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialogs();
                        if (resultDialog == null) {
                            resultDialog = new ResultPanel(activity, 1, uiHandler);
                            resultDialog.createView();
                        }
                        resultDialog.setItems(turnRecords);
                        resultDialog.refreshRows();
                        resultDialog.showPanel();
                        if (pendingWin != 0) {
                            resultDialog.showCount(pendingWin);
                        } else {
                            resultDialog.hideDetail();
                        }
                        scoreBottom.setVisibility(View.GONE);
                        scoreLeft.setVisibility(View.GONE);
                        scoreRight.setVisibility(View.GONE);
                        scoreBottom.invalidate();
                        scoreLeft.invalidate();
                        scoreRight.invalidate();
                        tipImage.setVisibility(View.GONE);
                        touchLayer.setVisibility(View.INVISIBLE);
                        bottomPlayArea.removeAllViews();
                        leftPlayArea.removeAllViews();
                        rightPlayArea.removeAllViews();
                        leftCardCount.setVisibility(View.INVISIBLE);
                        rightCardCount.setVisibility(View.INVISIBLE);
                        // Also saves progress through maybeShowAd, once per finished round.
                        maybeShowAd(turnSeat1.getGain() > 0);
                    }
                });
            }
        }, 3000L);
    }


    // Formats 24-hour time as H:MM with the hour unpadded: 9:05 shows "9:05" and 14:30 shows
    // "14:30".
    private void updateClock() {
        Calendar calendar = Calendar.getInstance();
        String minuteText = "";
        int minute = calendar.get(Calendar.MINUTE);
        if (minute > 9) {
            minuteText = ":" + minute;
        } else {
            minuteText = ":0" + minute;
        }
        clockText.setText(calendar.get(Calendar.HOUR_OF_DAY) + minuteText);
    }

    // Types 6 and 13, the ones that get the bomb and rocket animations in playEffects, double the
    // multiplier; example: 2 becomes 4 after one and 8 after two.
    public void doubleMultiplier(int comboType) {
        if (comboType == 6 || comboType == 13) {
            multiplier *= 2;
            multiplierText.setText(String.valueOf(multiplier));
        }
    }

    // Counts finished rounds. From the third, it loads an interstitial if none is ready; a ready
    // one is shown only when the count exceeds 3 and the bottom seat won, which resets the count.
    // Example: round 3 with an ad ready shows nothing, and a won round 4 shows it. Progress is
    // saved on every call.
    public void maybeShowAd(boolean hasWin) {
        adCount++;
        if (adCount >= 3) {
            if (!IronSource.isInterstitialReady()) {
                loadInterstitial();
            } else if (adCount > 3 && adAllowed) {
                adCount = 0;
                IronSource.showInterstitial();
            }
        }
        saveProgress();
    }

    private void loadInterstitial() {
        try {
            IronSource.loadInterstitial();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // pendingWin is worked out from the balance before the gain is added; a loss or zero gain
    // clears it.
    public void updateBeans(long balance, long gain) {
        if (gain > 0) {
            pendingWin = GameUtil.levelBonus(gameBeans, gain);
        } else {
            pendingWin = 0;
        }
        gameBeans += gain;
    }

    public void updateWinStreak(boolean win) {
        if (win) {
            winStreak++;
        } else {
            winStreak = 0;
        }
    }

    // Appends the result, keeps the last 100 entries and sets localWinRate to the rounded
    // percentage of wins. Example: 3 wins in 4 rounds gives 75.
    public void recordResult(boolean result) {
        updateWinStreak(result);
        if (result) {
            winHistory += "1";
        } else {
            winHistory += "0";
        }
        if (winHistory.length() >= 100) {
            winHistory = winHistory.substring(winHistory.length() - 100);
        }
        float success = 0;
        for (int i = 0; i < winHistory.length(); i++) {
            if (winHistory.charAt(i) == '1') {
                success++;
            }
        }
        localWinRate = Math.round(success * 100 / winHistory.length());
    }

    // Opens a mail app with the subject built from the feedback title, app name and version code;
    // when that fails, the confirm dialog closes and a no-mail-app message shows.
    public void sendFeedbackEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(getString(StringRes.feedback_mailto)));
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(StringRes.feedback_title) + "_" + getString(StringRes.app_name) + "_" + getVersionCode(this));
            startActivityForResult(intent, StringRes.feedback_title);
        } catch (Exception e) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            showMessageDialog(getString(StringRes.no_mail_app));
        }
    }

    // Returns 0 when the package info cannot be found.
    public static int getVersionCode(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        int version = 0;
        try {
            version = packageManager.getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    // Next seat in turn order: 1 to 2, 2 to 3, 3 back to 1.
    public int nextSeat(int turn) {
        return turn == 3 ? 1 : turn + 1;
    }

    // Following with nothing that beats the last play: only the renamed pass button is shown. The
    // 10 s countdown starts only while SoundPlayer.foreground is set, and onPause clears that
    // flag.
    private void showBidPrompt() {
        bidPassButton.setText(StringRes.cannot_beat);
        bidPanel.setVisibility(View.VISIBLE);
        if (bidPassButton.getVisibility() != View.VISIBLE) {
            bidPassButton.setVisibility(View.VISIBLE);
        }
        if (bidOneButton.getVisibility() != View.GONE) {
            bidOneButton.setVisibility(View.GONE);
        }
        if (bidTwoButton.getVisibility() != View.GONE) {
            bidTwoButton.setVisibility(View.GONE);
        }
        if (SoundPlayer.foreground) {
            startCountdown(1, 10);
        }
    }

    // A lead cannot pass, so the pass button is hidden when leading is true.
    private void showBidStatus(boolean leading) {
        bidPassButton.setText(StringRes.pass);
        bidPanel.setVisibility(View.VISIBLE);
        if (leading) {
            if (bidPassButton.getVisibility() != View.GONE) {
                bidPassButton.setVisibility(View.GONE);
            }
        } else if (bidPassButton.getVisibility() != View.VISIBLE) {
            bidPassButton.setVisibility(View.VISIBLE);
        }
        if (bidOneButton.getVisibility() != View.VISIBLE) {
            bidOneButton.setVisibility(View.VISIBLE);
        }
        if (bidTwoButton.getVisibility() != View.VISIBLE) {
            bidTwoButton.setVisibility(View.VISIBLE);
        }
    }

    // Only when following: computes and caches hintGroups and returns true when nothing can beat
    // lastPlayed. When leading it returns false and leaves hintGroups alone.
    public boolean hasNoHint() {
        if (lastPlayed != null) {
            hintGroups = computeHints();
            return (hintGroups == null || hintGroups.size() == 0);
        }
        return false;
    }

    // Clears every per-round field and view, sets the shared buttons back to bidding and deals a
    // new round with the 2 s delay. The balance and level text are refreshed first, so the base
    // score follows the new balance.
    private void resetRound() {
        bottomPlayArea.removeAllViews();
        leftPlayArea.removeAllViews();
        rightPlayArea.removeAllViews();
        updateTopBar();
        pendingCards.clear();
        for (Player player : (List<Player>) playerManager.getPlayers()) {
            player.setBid(0);
        }
        touchLayer.removeAllViews();
        touchLayer.setVisibility(View.VISIBLE);
        setActionButtons(true);
        // Seats 2 and 3 are the only ones with low-card warnings to undo.
        for (int seat = 2; seat < 4; seat++) {
            if (shownSeats.containsKey(seat)) {
                getCountText(seat).setTextColor(getResources().getColor(ColorRes.text_default));
            }
        }
        shownSeats.clear();
        showLandlordBacks();
        updateHandLabels();
        multiplierText.setText("1");
        if (bidOneButton.getVisibility() != View.VISIBLE) {
            bidOneButton.setVisibility(View.VISIBLE);
        }
        roundStart = true;
        hintIndex = -1;
        roundState = null;
        rightCards = null;
        leftCards = null;
        lastPlayed = null;
        firstLandlordSet = false;
        cardsPlayedFirst = 0;
        highestBid = 0;
        resetCardLayouts();
        bottomCards.clear();
        selectedCards.clear();
        selectedCopy.clear();
        resetCardBacks();
        setMusicPlaying(true);
        startNewGame(false);
    }

    // Runs once the landlord is known: clears the bid images, shows the counter toggle, sets the
    // landlord's count to 20 and deals it the three extra cards.
    private void resetTable() {
        bottomPlayArea.removeAllViews();
        leftPlayArea.removeAllViews();
        rightPlayArea.removeAllViews();
        toggleButton.setVisibility(View.VISIBLE);
        isLandlordBid = (1 == highestBidder);
        TextView view = getCountText(highestBidder);
        if (view != null) {
            view.setText("20");
        }
        dealCards(roundState.getLandlordCards(), highestBidder);
        if (isLandlordBid) {
            tipImage.setVisibility(View.VISIBLE);
            updateLandlordBadge();
        }
    }

    // Clears all hands, deals a new round, takes the start seat from the deal and turns seats 2
    // and 3 into sorted card lists. true starts bidding at once, false after 2 s.
    public void startNewGame(boolean zeroScore) {
        playerManager.getLandlordCards().clear();
        for (int i = 0; i < playerList.size(); i++) {
            ((Player) playerList.get(i)).getCards().clear();
        }
        roundState = Dealer.deal(false, playerManager);
        currentSeat = roundState.getStartSeat();
        leftCards = toHandList(((Player) roundState.getPlayers().get(1)).getCards());
        rightCards = toHandList(((Player) roundState.getPlayers().get(2)).getCards());
        if (zeroScore) {
            startRoundImmediate();
        } else {
            startRoundDelayed();
        }
    }

    // Turns the avatars back to card backs and sets both opponent counts to 17.
    private void resetCardBacks() {
        for (int index = 0; index < landlordCardImages.length; index++) {
            landlordCardImages[index].setImageDrawable(BitmapCache.loadBitmap(DrawableRes.nm_poke_back, true));
        }
        leftCardCount.setText("17");
        rightCardCount.setText("17");
    }

    // Gives the three landlord cards to seat turn and makes it lead; setting lastPlayerSeat to
    // turn makes lastPlayed null when that seat moves. The bottom hand is rebuilt from dealtIds
    // plus the three ids from index 17 on, while a computer seat gets them merged into its sorted
    // list. In both cases all three planners are rebuilt, because the hands changed.
    public void dealCards(List cards, int turn) {
        currentSeat = turn;
        lastPlayerSeat = turn;
        if (turn == 1) {
            int[] fullHand = new int[20];
            System.arraycopy(dealtIds, 0, fullHand, 0, dealtIds.length);
            for (int i = 0; i < cards.size(); i++) {
                fullHand[i + 17] = ((Integer) cards.get(i)).intValue();
            }
            touchLayer.removeAllViews();
            bottomCards.clear();
            populateHand(fullHand);
            for (Card card : (List<Card>) bottomCards) {
                card.resetState();
            }
            roundStart = false;
            bottomPlayArea.removeAllViews();
            bidPanel.setVisibility(View.GONE);
            bottomHandModel = new HandPlanner(bottomCards, true);
            leftHandModel = new HandPlanner(leftCards, true);
            rightHandModel = new HandPlanner(rightCards, true);
            bottomHandModel.setLandlordSeat(highestBidder);
            bottomHandModel.setCurrentSeat(1);
            leftHandModel.setLandlordSeat(highestBidder);
            leftHandModel.setCurrentSeat(2);
            rightHandModel.setLandlordSeat(highestBidder);
            rightHandModel.setCurrentSeat(3);
            // The landlord's first lead waits 2 s for automatic play when the menu is open, and
            // shows the buttons otherwise.
            if (menuOpen) {
                uiHandler.sendEmptyMessageDelayed(nextMsg, 2000);
            } else {
                promptNextPlay();
            }
        } else {
            TextView countText = getCountText(turn);
            countText.setText("20");
            if (turn == 2) {
                insertSortedCards(leftCards, toHandList(cards));
            } else if (turn == 3) {
                insertSortedCards(rightCards, toHandList(cards));
            }
            bottomHandModel = new HandPlanner(bottomCards, true);
            leftHandModel = new HandPlanner(leftCards, true);
            rightHandModel = new HandPlanner(rightCards, true);
            bottomHandModel.setLandlordSeat(highestBidder);
            bottomHandModel.setCurrentSeat(1);
            leftHandModel.setLandlordSeat(highestBidder);
            leftHandModel.setCurrentSeat(2);
            rightHandModel.setLandlordSeat(highestBidder);
            rightHandModel.setCurrentSeat(3);
            // currentSeat is now the landlord seat, so advanceTurn computes its lead.
            SeatTurn seatTurn = (SeatTurn) turnRecords.get(currentSeat - 1);
            seatTurn.setHandCount(bottomCards.size());
            advanceTurn(seatTurn);
        }
    }

    // Keeps the list sorted high first: each new card goes before the first card whose value is
    // not above it, or at the end. Example: values 13, 9, 5 with a new 9 give 13, 9, 9, 5; a new 3
    // is appended.
    private void insertSortedCards(List sourceList, List newCards) {
        for (Card newCard : (List<Card>) newCards) {
            int inserted = 0;
            for (int i = 0; i < sourceList.size(); i++) {
                if (newCard.getValue() >= ((Card) sourceList.get(i)).getValue()) {
                    sourceList.add(i, newCard);
                    inserted = 1;
                    break;
                }
            }
            if (inserted == 0) {
                sourceList.add(newCard);
            }
        }
    }

    // Restores every card to full hand size and clears its selection, since played cards were
    // shrunk to the played size.
    private void resetCardLayouts() {
        for (int index = 0; index < pokerCards.length; index++) {
            Card card = pokerCards[index];
            RelativeLayout.LayoutParams params = card.layoutParams;
            params.width = Card.CARD_WIDTH;
            params.height = Card.CARD_HEIGHT;
            card.selected = false;
        }
    }

    // Shows the invalid-play layout as a toast near the bottom of the screen.
    private void showNoMoveToast() {
        View toastView = getLayoutInflater().inflate(LayoutRes.toast_invalid, null);
        Toast noMoveToast = new Toast(getApplicationContext());
        noMoveToast.setGravity(81, 0, 0);
        noMoveToast.setMargin(0.0f, 0.1f);
        noMoveToast.setView(toastView);
        noMoveToast.show();
    }

    // Sorts the ids through CardRules.sortIndices, then places each card view at equal steps,
    // resting at Card.REST_MARGIN. The step is 710 / (cards - 1) dp capped at 50: 17 cards give 44
    // and 20 give 37. Each view is detached from its former parent first, and is added to both the
    // touch layer and bottomCards.
    public void populateHand(int[] handIds) {
        touchLayer.setVisibility(View.GONE);
        touchLayer.removeAllViews();
        sortedIndices = CardRules.sortIndices(handIds, pokerCards);

        int spacing;
        if (handIds != null && handIds.length > 1) {
            spacing = 710 / (handIds.length - 1);
        } else {
            spacing = cardSpacing;
        }
        cardSpacing = spacing;
        if (spacing > 50) {
            cardSpacing = 50;
        }
        int spacingPx = Dimens.dp(cardSpacing);
        for (int index = 0; index < sortedIndices.length; index++) {
            Card card = pokerCards[sortedIndices[index]];
            card.getPokeImage().setImageDrawable(
                    BitmapCache.loadBitmap(pokerCards[sortedIndices[index]].getBitmapResId(), true));
            card.setId(index + 100);
            touchLayer.setDistance(spacingPx);
            RelativeLayout.LayoutParams params = card.layoutParams;
            params.leftMargin = spacingPx * index;
            params.topMargin = Card.REST_MARGIN;
            card.getInnerLayout().setBackgroundDrawable(BitmapCache.loadBitmap(DrawableRes.poke_bottom_nm3, true));
            card.getInnerLayout().setVisibility(View.GONE);
            card.setClickable(false);
            ViewGroup parent = (ViewGroup) card.getParent();
            if (parent != null) {
                parent.removeView(card);
            }
            touchLayer.addView(card, card.layoutParams);
            bottomCards.add(card);
        }
        touchLayer.setVisibility(View.VISIBLE);
    }

    // Picks random labels for the two opponents from GameUtil's tables; avatar taps in onClick
    // show them.
    public void updateHandLabels() {
        int[] indices = GameUtil.pickRandomIndices();
        leftInfo = getString(GameUtil.seatIconIds[indices[0]]) + getString(GameUtil.handIconIds[indices[2]]);
        rightInfo = getString(GameUtil.seatIconIds[indices[1]]) + getString(GameUtil.handIconIds[indices[3]]);
        leftInfoText.setText(leftInfo);
        rightInfoText.setText(rightInfo);
    }

    // The level comes from the balance and sets both the base score and the level icon.
    public void updateTopBar() {
        beanText.setText(GameUtil.formatMoneyTrimmed(gameBeans, this));
        levelIndex = GameUtil.levelFor(gameBeans);
        baseScore = GameUtil.betOptions[levelIndex];
        baseScoreText.setText(String.valueOf(baseScore));
        levelText.setText(GameUtil.levelHeroIcons[levelIndex]);
    }

    // Puts three face-down cards 13 dp apart in the landlord card area, which refreshLandlordCards
    // later replaces with the real faces.
    private void showLandlordBacks() {
        landlordCardsArea.removeAllViews();
        for (int i = 0; i < 3; i++) {
            Card card = new Card(activity);
            card.getPokeImage().setImageDrawable(
                    BitmapCache.loadBitmap(DrawableRes.nm_poke_back2, true));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Card.PLAYED_WIDTH,
                    Card.PLAYED_HEIGHT);
            layoutParams.leftMargin = Dimens.dp(13 * i);
            landlordCardsArea.addView(card, layoutParams);
            roundStart = false;
        }
    }

    // Card count view for seats 2 and 3; seat 1 gives null, so callers check for null.
    private TextView getCountText(int turn) {
        if (turn == 2) {
            return leftCardCount;
        } else if (turn == 3) {
            return rightCardCount;
        }
        return null;
    }

    // Countdown view for seats 2 and 3; seat 1 and any other value give the bottom one.
    public TextView getSeatCountView(int turn) {
        if (turn == 2) {
            return countdownSeat2;
        } else if (turn == 3) {
            return countdownSeat3;
        }
        return countdownSelf;
    }

    // Shows a computer seat's remaining cards. The first time a seat drops to 3 or fewer this
    // round, it is recorded in shownSeats, the warning sound plays under the voice rule, and the
    // count turns red and shakes.
    public void showCardCount(int remaining, int seat) {
        if (seat == 1) {
            return;
        }
        TextView view = getCountText(seat);
        view.setText(String.valueOf(remaining));
        if (remaining <= 3 && !shownSeats.containsKey(seat)) {
            shownSeats.put(seat, Boolean.TRUE);
            if (!"3".equals(gender) || musicOn) {
                SoundPlayer.getInstance().play(SoundRes.music_max_crd);
            }
            view.setTextColor(getResources().getColor(ColorRes.text_red));
            Animation shake = AnimationUtils.loadAnimation(this, AnimRes.shake_view);
            view.startAnimation(shake);
            shake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    // Colors: 0 gray, 1 to 3 red_d, 4 or more text_red, with entries 0 to 12 handled by
    // setCardCountText. Entries 13 and 14 get their own rule: both gone are gray, one gone is gray
    // and the other red_d, and both present are text_red.
    public void updateCardCountColors() {
        int[] counts = bottomHandModel.rankCounts;
        if (counts[13] == 0) {
            remainingCountTexts[13].setTextColor(getResources().getColor(ColorRes.text_gray));
            if (bottomHandModel.rankCounts[14] == 0) {
                remainingCountTexts[14].setTextColor(getResources().getColor(ColorRes.text_gray));
            } else {
                remainingCountTexts[14].setTextColor(getResources().getColor(ColorRes.red_d));
            }
        } else if (counts[14] == 0) {
            remainingCountTexts[13].setTextColor(getResources().getColor(ColorRes.red_d));
            remainingCountTexts[14].setTextColor(getResources().getColor(ColorRes.text_gray));
        } else {
            remainingCountTexts[13].setTextColor(getResources().getColor(ColorRes.text_red));
            remainingCountTexts[14].setTextColor(getResources().getColor(ColorRes.text_red));
        }
        remainingCountTexts[13].setText(String.valueOf(bottomHandModel.rankCounts[13]));
        remainingCountTexts[14].setText(String.valueOf(bottomHandModel.rankCounts[14]));
        for (int index = 0; index < bottomHandModel.rankCounts.length - 2; index++) {
            setCardCountText(remainingCountTexts[index], bottomHandModel.rankCounts[index]);
        }
    }

    // Skips the update when the view already shows the same single digit; subtracting 48, the code
    // of '0', turns that character into its number. Two-digit texts are always rewritten.
    private void setCardCountText(TextView view, int value) {
        CharSequence viewText = view.getText();
        if (viewText != null && viewText.length() == 1 && viewText.charAt(0) - 48 == value) {
            return;
        }
        if (value > 0) {
            if (value < 4) {
                view.setTextColor(getResources().getColor(ColorRes.red_d));
            } else {
                view.setTextColor(getResources().getColor(ColorRes.text_red));
            }
        } else {
            view.setTextColor(getResources().getColor(ColorRes.text_gray));
        }
        view.setText(String.valueOf(value));
    }

    // Used from threads other than the main one, so the menu is hidden through the handler.
    public void sendCloseMenuMessage() {
        uiHandler.sendEmptyMessage(msgCloseMenu);
    }

    // Only for a bottom-seat landlord: the badge rises with the rightmost hand card when it is
    // selected, and hides once the hand is empty.
    public void updateLandlordBadge() {
        if (isLandlordBid) {
            if (bottomCards.size() > 0) {
                setLandlordBadgeMargin(((Card) bottomCards.get(bottomCards.size() - 1)).selected);
            } else {
                if (tipImage.getVisibility() != View.GONE) {
                    tipImage.setVisibility(View.GONE);
                }
            }
        }
    }

    // Raised is topMargin 0 and resting is Card.REST_MARGIN; the params are set again only when
    // the margin changes.
    private void setLandlordBadgeMargin(boolean active) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
        if (active) {
            if (params.topMargin != 0) {
                params.topMargin = 0;
                tipImage.setLayoutParams(params);
            }
        } else if (params.topMargin != Card.REST_MARGIN) {
            params.topMargin = Card.REST_MARGIN;
            tipImage.setLayoutParams(params);
        }
    }

    // Stores the converted ids in dealtIds as well as returning them, because msgStartGame and
    // dealCards read that field.
    public int[] toIntArray(List values) {
        dealtIds = new int[values.size()];
        for (int index = 0; index < values.size(); index++) {
            dealtIds[index] = ((Integer) values.get(index)).intValue();
        }
        return dealtIds;
    }

    // Showing the panel recolors the counts at once, since they are only refreshed on computer
    // plays while it is visible.
    public void setHintVisible(boolean visible) {
        if (visible) {
            hintVisible = true;
            updateCardCountColors();
            hintPanel.setVisibility(View.VISIBLE);
            toggleButton.setBackgroundResource(DrawableRes.v_hint);
        } else {
            hintVisible = false;
            hintPanel.setVisibility(View.INVISIBLE);
            toggleButton.setBackgroundResource(DrawableRes.buhv_hint);
        }
    }

    public void applyThemeBackground() {
        if (redTheme) {
            backgroundLayer.setBackgroundResource(DrawableRes.new_bg_red1);
        } else {
            backgroundLayer.setBackgroundResource(DrawableRes.new_bg);
        }
    }

    public void hideTableView() {
        if (tableView != null) {
            tableView.setVisibility(View.GONE);
            tableView.stopFrames();
        }
    }

    public void showTableView() {
        if (tableView != null) {
            tableView.setVisibility(View.VISIBLE);
            tableView.startFrames();
        }
    }

    // Saves the theme under "isBgRed2", which findViews reads on the next start.
    public void setRedTheme(boolean enable) {
        redTheme = enable;
        applyThemeBackground();
        prefsEditor.putBoolean("isBgRed2", redTheme).commit();
    }

    // Counts the score up on a new thread over 200 steps of 10 ms: it starts at the remainder of
    // score / 200 and adds score / 200 each step, ending exactly at the score. Example: -1250
    // starts at -50 and adds -6 each step, and -50 + 200 × -6 = -1250.
    private void showSeatScore(final int seat, final long score) {
        TextView target = null;
        if (seat == 1) {
            target = scoreBottom;
        } else if (seat == 2) {
            target = scoreLeft;
        } else if (seat == 3) {
            target = scoreRight;
        }
        if (target != null) {
            target.setVisibility(View.VISIBLE);
            if (score >= 0) {
                target.setTextColor(activity.getResources().getColor(ColorRes.text_green));
            } else {
                target.setTextColor(activity.getResources().getColor(ColorRes.text_lose));
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        long step = score / 200;
                        long value = score % 200;
                        Message initial = Message.obtain();
                        initial.what = -seat;
                        initial.obj = formatSigned(value);
                        uiHandler.sendMessage(initial);
                        for (int i = 0; i < 200; i++) {
                            Thread.sleep(10);
                            value += step;
                            Message update = Message.obtain();
                            update.what = -seat;
                            update.obj = formatSigned(value);
                            uiHandler.sendMessage(update);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    // Plays the animation and hides the view when it ends, so each flying effect disappears after
    // one run.
    private void animateAndHide(final View view, int animRes, int effectId) {
        Animation animation = AnimationUtils.loadAnimation(activity, animRes);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    // Voice "3" gives animations only, with the bomb frames for type 6 and no sound. Other
    // settings play the sound for the type, using the man_ variant for "1", plus the same
    // animations; an unlisted type plays the plain card sound. Every call ends in
    // recordPlayedCards, which is how plays reach lastPlayed and the planners.
    public void playEffects(int type, int value, String voice, boolean landlord, int seat, List cards) {
        if ("3".equals(voice)) {
            if (type != 6) {
                switch (type) {
                    case 9:
                        ViewAnimator.playFrames(straightImage, BitmapCache.loadFrames("shunz"), 0L);
                        animateAndHide(straightImage, AnimRes.straight_move, 11106);
                        break;
                    case 10:
                    case 11:
                    case 12:
                        if (landlord) {
                            ViewAnimator.playFrames(planeImage, BitmapCache.loadFrames("feijid"), 0L);
                        } else {
                            ViewAnimator.playFrames(planeImage, BitmapCache.loadFrames("feijin"), 0L);
                        }
                        animateAndHide(planeImage, AnimRes.plane_fly, 11102);
                        break;
                    case 13:
                        ViewAnimator.playFrames(rocketImage, BitmapCache.loadFrames("wanBomb"), 0L);
                        animateAndHide(rocketImage, AnimRes.rocket_fly, 11103);
                        break;
                    case 14:
                        ViewAnimator.playFrames(straightImage, BitmapCache.loadFrames("double_lian"), 0L);
                        animateAndHide(straightImage, AnimRes.straight_move, 11106);
                        break;
                    default:
                        break;
                }
            } else {
                bombImage.setVisibility(View.VISIBLE);
                ViewAnimator.playFrames(bombImage, BitmapCache.loadFrames("bomb"), 1500L);
            }
        } else {
            switch (type) {
                case 1:
                    if (value > 0) {
                        // The sound tables start at value 3: value 3 takes column 0 and value 14
                        // column 11. Values outside the table play nothing.
                        int index = value - 3;
                        if (index >= 0 && index < singleSoundIds[0].length) {
                            SoundPlayer.getInstance().play(singleSoundIds["1".equals(voice) ? 1 : 0][index]);
                        }
                    }
                    break;
                case 2:
                    if (value > 0) {
                        int index = value - 3;
                        if (index >= 0 && index < pairSoundIds[0].length) {
                            SoundPlayer.getInstance().play(pairSoundIds["1".equals(voice) ? 1 : 0][index]);
                        }
                    }
                    break;
                case 3:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().play(SoundRes.man_triple);
                        break;
                    }
                    SoundPlayer.getInstance().play(SoundRes.triple);
                    break;
                case 4:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().play(SoundRes.man_triple_one);
                        break;
                    }
                    SoundPlayer.getInstance().play(SoundRes.triple_one);
                    break;
                case 5:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().play(SoundRes.man_triple_pair);
                        break;
                    }
                    SoundPlayer.getInstance().play(SoundRes.triple_pair);
                    break;
                case 6:
                    bombImage.setVisibility(View.VISIBLE);
                    ViewAnimator.playFrames(bombImage, BitmapCache.loadFrames("bomb"), 1500L);
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().playWithEffect(SoundRes.man_bomb, SoundRes.bomb_effect);
                        break;
                    }
                    SoundPlayer.getInstance().playWithEffect(SoundRes.bomb, SoundRes.bomb_effect);
                    break;
                case 7:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().play(SoundRes.man_four_two);
                        break;
                    }
                    SoundPlayer.getInstance().play(SoundRes.four_two);
                    break;
                case 8:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().play(SoundRes.man_four_pairs);
                        break;
                    }
                    SoundPlayer.getInstance().play(SoundRes.four_pairs);
                    break;
                case 9:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().play(SoundRes.man_straight);
                    } else {
                        SoundPlayer.getInstance().play(SoundRes.straight);
                    }
                    ViewAnimator.playFrames(straightImage, BitmapCache.loadFrames("shunz"), 0L);
                    animateAndHide(straightImage, AnimRes.straight_move, 11106);
                    break;
                case 10:
                case 11:
                case 12:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().playWithEffect(SoundRes.man_plane, SoundRes.plane_effect);
                    } else {
                        SoundPlayer.getInstance().playWithEffect(SoundRes.plane, SoundRes.plane_effect);
                    }
                    if (landlord) {
                        ViewAnimator.playFrames(planeImage, BitmapCache.loadFrames("feijid"), 0L);
                    } else {
                        ViewAnimator.playFrames(planeImage, BitmapCache.loadFrames("feijin"), 0L);
                    }
                    animateAndHide(planeImage, AnimRes.plane_fly, 11102);
                    break;
                case 13:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().playWithEffect(SoundRes.man_rocket, SoundRes.bomb_effect);
                    } else {
                        SoundPlayer.getInstance().playWithEffect(SoundRes.rocket, SoundRes.bomb_effect);
                    }
                    ViewAnimator.playFrames(rocketImage, BitmapCache.loadFrames("wanBomb"), 0L);
                    animateAndHide(rocketImage, AnimRes.rocket_fly, 11103);
                    break;
                case 14:
                    if ("1".equals(voice)) {
                        SoundPlayer.getInstance().play(SoundRes.man_double_straight);
                    } else {
                        SoundPlayer.getInstance().play(SoundRes.double_straight);
                    }
                    ViewAnimator.playFrames(straightImage, BitmapCache.loadFrames("double_lian"), 0L);
                    animateAndHide(straightImage, AnimRes.straight_move, 11106);
                    break;
                default:
                    SoundPlayer.getInstance().play(SoundRes.card_out);
                    break;
            }
        }
        recordPlayedCards(seat, cards);
    }

    // Turns a list of card ids into the matching card views, sorted by CardRules.sortIndices; it
    // overwrites sortedIndices.
    public List toHandList(List source) {
        List result = new ArrayList();
        int[] values = new int[source.size()];
        for (int i = 0; i < source.size(); i++) {
            values[i] = ((Integer) source.get(i)).intValue();
        }
        sortedIndices = CardRules.sortIndices(values, pokerCards);
        for (int index = 0; index < sortedIndices.length; index++) {
            result.add(pokerCards[sortedIndices[index]]);
        }
        return result;
    }

    // Removing and re-adding the loading view puts it last among the background layer's children,
    // so it draws above the table.
    public void showAdView() {
        if (tableView != null) {
            tableView.setVisibility(View.VISIBLE);
            backgroundLayer.removeView(tableView);
            backgroundLayer.addView(tableView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            tableView.startFrames();
        }
    }

    // Stored under "strGender", which loadPrefs reads back.
    public void setGender(String value) {
        DouDizhuActivity.gender = value;
        prefsEditor.putString("strGender", value).commit();
    }

    // Stored under "bgmusic"; the music itself changes on the next setMusicPlaying call.
    public void setMusicEnabled(boolean enabled) {
        musicOn = enabled;
        prefsEditor.putBoolean("bgmusic", enabled).commit();
    }

    // Replaces any running countdown with a new one for the seat that posts a tick every 1000 ms.
    public void startCountdown(int target, int initial) {
        cancelCountdown();
        TaskScheduler.runRepeating(countdown = new CountdownTask(target, initial), 1000L);
    }

    public void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel(true);
            countdown.countView.setVisibility(View.GONE);
            countdown = null;
        }
    }

    // Shows the seat's countdown view with the start value when created; each run posts
    // msgCountdown with arg1 set to its seat, and the handler counts the text down.
    class CountdownTask extends CancellableTask {

        private int seat;

        TextView countView;

        public CountdownTask(int turn, int initial) {
            seat = turn;
            countView = getSeatCountView(turn);
            countView.setText(String.valueOf(initial));
            countView.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = msgCountdown;
            msg.arg1 = seat;
            uiHandler.sendMessage(msg);
        }
    }

    // Keys match loadPrefs, so the balance, streak, ad count, win rate and history survive a
    // restart.
    public void saveProgress() {
        prefsEditor.putLong("continueWin", winStreak).putLong("gamebeancount", gameBeans).putInt("adCount", adCount)
                .putLong("localShenglv", localWinRate).putString("shenglvData", winHistory).commit();
    }

    // Defaults for a first start: 100000 balance, voice "0", music on and a win rate of 100.
    private void loadPrefs() {
        winStreak = prefs.getLong("continueWin", 0);
        gameBeans = prefs.getLong("gamebeancount", 100000);
        gender = prefs.getString("strGender", "0");
        musicOn = prefs.getBoolean("bgmusic", true);
        adCount = prefs.getInt("adCount", 0);
        localWinRate = prefs.getLong("localShenglv", 100);
        winHistory = prefs.getString("shenglvData", "");
    }

    // Tap shortcut when following a play of more than one card: a tapped card whose value appears
    // in a hint group selects the first such group in full, replacing any earlier selection, and
    // true is returned. Example: with hints for a pair of 8s and a pair of Ks, tapping a K raises
    // both Ks. Otherwise false is returned.
    @Override
    public boolean onResult(Card selection, int selectedState) {
        boolean selected = false;
        if (lastPlayed != null && lastPlayed.size() != 1) {
            if (hintGroups != null && hintGroups.size() > 0) {
                int groupIndex;
                search:
                {
                    try {
                        int numHintGroups = hintGroups.size();
                        for (groupIndex = 0; groupIndex < numHintGroups; groupIndex++) {
                            int groupSize = ((List) hintGroups.get(groupIndex)).size();
                            for (int j = 0; j < groupSize; j++) {
                                if (((Card) ((List) hintGroups.get(groupIndex)).get(j)).getValue() == selection.getValue()) {
                                    // The labelled break jumps past the -1 below, so groupIndex
                                    // keeps the matching group.
                                    break search;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    groupIndex = -1;
                }
                if (groupIndex != -1) {
                    for (int i = 0; i < bottomCards.size(); i++) {
                        if (pokerCards[((Card) bottomCards.get(i)).getNumber()].selected) {
                            pokerCards[((Card) bottomCards.get(i)).getNumber()].layoutParams.topMargin = Card.REST_MARGIN;
                            pokerCards[((Card) bottomCards.get(i)).getNumber()]
                                    .setLayoutParams(pokerCards[((Card) bottomCards.get(i)).getNumber()].layoutParams);
                            pokerCards[((Card) bottomCards.get(i)).getNumber()].selected = false;
                        }
                    }
                    List hintGroup = (List) hintGroups.get(groupIndex);
                    for (int i = 0; i < hintGroup.size(); i++) {
                        pokerCards[((Card) hintGroup.get(i)).getNumber()].layoutParams.topMargin = 0;
                        pokerCards[((Card) hintGroup.get(i)).getNumber()]
                                .setLayoutParams(pokerCards[((Card) hintGroup.get(i)).getNumber()].layoutParams);
                        pokerCards[((Card) hintGroup.get(i)).getNumber()].selected = true;
                    }
                    selected = true;
                }
            }
        }
        return selected;
    }

    /**
     * Delayed task that starts the round once the cards are dealt.
     */
    class StartRoundTask extends CancellableTask {

        @Override
        public void run() {
            sendStartRound();
        }
    }

    /**
     * Delayed task for a single opponent turn; posts the {@link SeatTurn} to the UI handler.
     */
    class PlayTurnTask extends CancellableTask {

        private SeatTurn turn;

        public PlayTurnTask(SeatTurn seatTurn) {
            turn = seatTurn;
        }

        @Override
        public void run() {
            // Records the landlord's first play size, then moves currentSeat on before posting, so
            // handleTurn's mapSeat(currentSeat) names the seat that played.
            if (!firstLandlordSet && turn.getSeat() == highestBidder) {
                firstLandlordSet = true;
                cardsPlayedFirst = (20 - turn.getCards().size());
            }
            currentSeat = nextSeat(currentSeat);
            Message msg = Message.obtain();
            msg.what = msgHandout;
            msg.obj = turn;
            uiHandler.sendMessage(msg);
        }
    }

}
