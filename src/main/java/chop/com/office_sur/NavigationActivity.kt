/*
 * Main screen shown after login. onCreate saves a task id from the launching intent and sends
 * users without a stored auth flag to LoginActivity. Otherwise it sets a Compose Scaffold whose
 * title, drawer highlight and body all follow MainViewModel's appPage flow, then logs in again in
 * the background (rfLogin, then rfGetWhoAmI, then RfGetWhoAmICallback). Drawer buttons change the
 * page through setAppPage or helper lambdas. EventBus events for the back arrow, gallery and file
 * actions arrive on the main thread while the activity is started. A repeating FCM knock runs
 * until stopTriggerKnock emits.
 */
package chop.com.office_sur

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.viewinterop.AndroidViewBinding
import chop.com.office_sur.databinding.FragmentComposeOfficerBinding
import chop.com.office_sur.databinding.FragmentComposeOrdersBinding
import chop.com.office_sur.databinding.FragmentComposePCNBinding
import chop.com.office_sur.databinding.FragmentComposePostsBinding
import chop.com.office_sur.databinding.FragmentComposeReferencesBinding
import chop.com.office_sur.databinding.FragmentComposeSearchBinding
import chop.com.office_sur.databinding.FragmentComposeTechnicBinding
import chop.com.office_sur.itm.EventOpenFile
import chop.com.office_sur.itm.EventOpenGallery
import chop.com.office_sur.itm.EventShowBackArrow
import chop.com.office_sur.log.ULog
import chop.com.office_sur.ui.AppPage
import chop.com.office_sur.ui.gallery.GalleryImageActivity
import chop.com.office_sur.ui.login.LoginActivity
import chop.com.office_sur.ui.theme.UraganTheme
import chop.com.office_sur.ui.users.UsersUI
import chop.com.office_sur.ui.w_tasks.FileAction
import chop.com.office_sur.ui.w_tasks.WTasksUI
import chop.com.office_sur.ui.w_tasks.WTasksViewModel
import com.calrotor.addon_ui.ext.TG
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationActivity : rcActivity() {

    private var TAG = TG

    /**
     * Any emission ends the running knock interval through takeUntil. startKnocking emits before
     * subscribing, so calling it twice leaves one interval, and rcFcmLogout emits to stop
     * knocking.
     */
    private val stopTriggerKnock = PublishSubject.create<Boolean>()
    
    /**
     * Activity-scoped view models: the same instances survive recomposition and configuration
     * changes. workTasksViewModel is shared by WTasksUI, openSavedTask and the file dialog.
     */
    internal val viewModel: MainViewModel by viewModels()
    private val workTasksViewModel: WTasksViewModel by viewModels()
    private val usersViewModel:UsersViewModel by viewModels()

    /**
     * Enabled from creation, so system back always asks before leaving.
     */
    private val onBackPressedCallback =  object:OnBackPressedCallback(true){
        // OK calls finishAffinity, which finishes this activity and those below it in the task
        // with the same affinity, and then finish. Cancel has an empty handler, so the dialog just
        // closes and the app stays.
        override fun handleOnBackPressed() {
            AlertDialog.Builder(this@NavigationActivity).apply {
                setMessage("Подтвердите выход из приложения")
                setTitle(getString(R.string.app_name))
                setPositiveButton("ОК"){ _, _ ->
                    finishAffinity()
                    finish()
                }
                setNegativeButton("ОТМЕНА") { _, _ -> }
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added with this activity as lifecycle owner, so the dispatcher uses the callback only
        // while the activity is started and drops it on destroy.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)


        // Runs before the auth check, so a task id in the intent reaches sysPrefs even when the
        // user is sent to LoginActivity.
        storeParams()
        // Without the auth flag the activity hands over to LoginActivity and returns before
        // setContent, so no UI or login request starts.
        if (!app.sysPrefs.auth) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        setContent {
            UraganTheme {
                ActivityContent(this)
            }
        }

        // Runs after setContent, so the wait dialog shows over the composed screen. A successful
        // login continues into rfGetWhoAmI.
        rfLogin()
    }
    /**
     * The activity is reused for a new intent. Only the task id is stored here; opening it is left
     * to processParams.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // storeParams reads getIntent(), so the new intent is set first.
        setIntent(intent)
        storeParams()
    }
    /**
     * Parses the task_id string extra into sysPrefs.taskId. For example, "42" stores 42. A missing
     * extra only logs. An empty string is skipped. A value like "12a", or one past Int range,
     * makes parseInt throw, which is logged and leaves the stored id as it was.
     */
    private fun storeParams() {
        val taskId = intent.getStringExtra("task_id")
        if (taskId != null) {
            ULog.d(TAG, "taskId = $taskId")
            if (!TextUtils.isEmpty(taskId)) {
                try {
                    app.sysPrefs.taskId = Integer.parseInt(taskId)
                    ULog.d(TAG, "taskId = ${app.sysPrefs.taskId}")
                } catch (e: Exception) {
                    ULog.d(TAG,"Error: $e")
                }
            }
        } else {
            ULog.d(TAG, "No taskId")
        }
    }
    /**
     * Opens the task saved in sysPrefs through MainViewModel, passing the tasks view model.
     * Nothing happens once the activity is finishing.
     */
    internal fun processParams(){
        if (!isFinishing) {
            viewModel.openSavedTask(workTasksViewModel)
        }
    }
    /**
     * The body switches on appPage, so each setAppPage call recomposes the scaffold with another
     * page. The top bar and drawer get the same scaffold state, so the bar can drive the drawer.
     */
    @Composable
    fun OfficeRoot() {
        val scaffoldState = rememberScaffoldState()
        // Read by OfficeBar's AnimatedVisibility. It starts true, so the bar is shown from the
        // first frame.
        val topBarState = remember { mutableStateOf(true) }
        // Starts false, so an edge swipe cannot open the closed drawer.
        val drawerGesturesEnabled = remember {
            mutableStateOf(false)
        }


        // Collected as Compose state, so a page change from the view model recomposes this
        // scaffold.
        val appPage by viewModel.appPage.collectAsState()

        val backArrow by viewModel.backArrow.collectAsState()

        // Drawer gestures are only allowed while the drawer is open
        LaunchedEffect(key1 = "drawerState") {
            // The constant key keeps one collector for as long as OfficeRoot is composed.
            // snapshotFlow emits whenever isOpen changes.
            snapshotFlow { scaffoldState.drawerState.isOpen }
                .collect { drawerGesturesEnabled.value = it }
        }

        Scaffold(
            scaffoldState = scaffoldState,
            topBar = { OfficeBar(scaffoldState, topBarState,appPage) },
            drawerContent = { OfficeDrawer(scaffoldState = scaffoldState) },
            drawerGesturesEnabled = drawerGesturesEnabled.value,
        ) { pv ->
            Column(
                modifier = Modifier
                    .padding(pv)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // On any page but OBJECTS a shown back arrow is reset to hidden. An arrow turned
                // on through EventShowBackArrow therefore does not carry over to other pages.
                if (appPage != AppPage.OBJECTS && backArrow) viewModel.showBackArrow(false)
                // Seven pages are view-binding layouts hosted through AndroidViewBinding. TASKS
                // and USERS are Compose screens that take the activity-scoped view models.
                when (appPage) {
                    AppPage.OBJECTS -> FragmentSearch()
                    AppPage.TASKS -> WTasksUI(viewModel= workTasksViewModel)
                    AppPage.OFFICER -> FragmentOfficer()
                    AppPage.PCN -> FragmentPCN()
                    AppPage.ORDERS -> FragmentOrders()
                    AppPage.POSTS -> FragmentPosts()
                    AppPage.USERS -> UsersUI(viewModel = usersViewModel)
                    AppPage.REFERENCES -> FragmentReferences()
                    AppPage.TECHNIC -> FragmentTechnic()


                    else -> {}
                }
            }
        }
    }


    /**
     * The drawer scrolls as one column. Header first, then buttons in a fixed order. A full-screen
     * log dialog sits above it while showLog is true.
     */
    @Composable
    fun OfficeDrawer(
        scaffoldState: ScaffoldState,
    ) {
        val coroutineScope = rememberCoroutineScope()
        val scrollState = rememberScrollState()
        val context = LocalContext.current
        val devMode by viewModel.devMode.collectAsState()

        // rememberSaveable keeps an open log dialog open after rotation. The dismiss handler and
        // the log button both get this state.
        val showLog = rememberSaveable { mutableStateOf(false) }

        if (showLog.value) Dialog(
            onDismissRequest = ShowLogDismiss(showLog),
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
        ) {
            Box(modifier = Modifier
                .padding(
                    top = 16.dp,
                    bottom = 16.dp
                )
                .background(
                    MaterialTheme.colors.background,
                    shape = RoundedCornerShape(8.dp)
                )
                .fillMaxSize(),
                contentAlignment = Alignment.TopCenter) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .verticalScroll(state = rememberScrollState()),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // One LogCard per entry, in reverse of ULog.log's order.
                    ULog.log.reversed().forEach { LogCard(it) }
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(
                8.dp,
                Alignment.Top
            ),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(
                    8.dp,
                    Alignment.Top
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_launcher_round),
                    contentDescription = null,
                    modifier = Modifier.size(72.dp, 72.dp),
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = stringResource(id = R.string.app_name),
                    style = MaterialTheme.typography.h6
                )
                Text(
                    // The fifth tap on the version turns on developer mode
                    modifier = Modifier.clickable {
                        if (devMode) {
                            app.showInfo(this@NavigationActivity, "Вы уже разработчик")
                        } else {
                            // With devClick starting at 0, taps one to four raise it to 4. The
                            // fifth tap sees 4 and calls setDevMode. After that devMode is true,
                            // and further taps only show the info message.
                            if (viewModel.devClick < 4) viewModel.devClick++
                            else {
                                viewModel.setDevMode()
                                app.showSuccess(context, "Вы стали разработчиком")
                            }
                        }
                    },
                    text = app.version!!, style = MaterialTheme.typography.subtitle2
                )
                // A blank or empty name hides this line, so the header shows only logo, name and
                // version until the name is loaded.
                val fullName by viewModel.fullName.collectAsState()
                if (fullName.isNotBlank()) Text(
                    text = fullName, style = MaterialTheme.typography.body1
                )
            }

            // Collected again inside the drawer so the current page's button gets the secondary
            // colour.
            val appPage by viewModel.appPage.collectAsState()
            // The first four page buttons close the drawer, then check the page's permission
            // (OfficeDrawer*Coroutine). The others start closing the drawer without waiting and
            // switch the page immediately.
            OfficeDrawerButton("Объекты", isSelected = appPage == AppPage.OBJECTS, imageId = R.drawable.ic_objects,
                onClick = OfficeDrawerSearchLambda(coroutineScope, scaffoldState, this@NavigationActivity))
            OfficeDrawerButton("Заявки", isSelected = appPage == AppPage.ORDERS, imageId = R.drawable.ic_application,
                onClick = OfficeDrawerOrdersLambda(coroutineScope, scaffoldState, this@NavigationActivity))
            OfficeDrawerButton("Задачи", isSelected = appPage == AppPage.TASKS, imageId = R.drawable.baseline_tasks,
                onClick = OfficeDrawerTasksLambda(coroutineScope, scaffoldState, this@NavigationActivity))
            OfficeDrawerButton("Пользователи", isSelected = appPage == AppPage.USERS, imageId = R.drawable.ic_users,
                onClick = OfficeDrawerUsersLambda(coroutineScope, scaffoldState, this@NavigationActivity))
            OfficeDrawerButton("Справочники", isSelected = appPage == AppPage.REFERENCES, imageId = R.drawable.ic_baseline_category_24) {
                coroutineScope.launch { scaffoldState.drawerState.close() }
                viewModel.setAppPage(AppPage.REFERENCES)
            }
            OfficeDrawerButton("Посты", isSelected = appPage == AppPage.POSTS, imageId = R.drawable.ic_baseline_groups_24) {
                coroutineScope.launch { scaffoldState.drawerState.close() }
                viewModel.setAppPage(AppPage.POSTS)
            }
            OfficeDrawerButton("СК Офицер", isSelected = appPage == AppPage.OFFICER, imageId = R.drawable.ic_baseline_local_police_24) {
                coroutineScope.launch { scaffoldState.drawerState.close() }
                viewModel.setAppPage(AppPage.OFFICER)
            }
            OfficeDrawerButton("ПЦН", isSelected = appPage == AppPage.PCN, imageId = R.drawable.ic_pcn) {
                coroutineScope.launch { scaffoldState.drawerState.close() }
                viewModel.setAppPage(AppPage.PCN)
            }
            OfficeDrawerButton("Заявки техников", isSelected = appPage == AppPage.TECHNIC, imageId = R.drawable.ic_application) {
                coroutineScope.launch { scaffoldState.drawerState.close() }
                viewModel.setAppPage(AppPage.TECHNIC)
            }
            // The push self-test (FcmCheckActivity)
            OfficeDrawerButton(stringResource(R.string.mm_push), imageId = R.drawable.ic_baseline_pushtest,
                onClick = OpenFcmCheckAction(coroutineScope, scaffoldState, this@NavigationActivity))
            // StartupActivity in manual mode; its denial dialog opens the system settings
            OfficeDrawerButton(stringResource(R.string.mm_permissions), imageId = R.drawable.ic_baseline_settings_app,
                onClick = OpenStartupAction(coroutineScope, scaffoldState, this@NavigationActivity))
            OfficeDrawerButton("Поделиться", imageId = R.drawable.ic_baseline_share_24,
                onClick = ShareAppAction(coroutineScope, scaffoldState, this@NavigationActivity))
            // The log button exists only in developer mode. It gets showLog instead of the
            // scaffold state.
            if (devMode) OfficeDrawerButton("Лог", isSelected = false, imageId = R.drawable.baseline_logo_dev_24,
                onClick = OfficeDrawerShowLogLambda(coroutineScope, showLog))
            // Asks to confirm, then clears the session, sends the FCM logout and opens LoginActivity
            OfficeDrawerButton("Выход", imageId = R.drawable.ic_baseline_exit_app_24,
                onClick = OfficeDrawerLogoutLambda(coroutineScope, scaffoldState, this@NavigationActivity))
            Spacer(modifier = Modifier.height(8.dp))
        }
    }



    /**
     * The bar title follows appPage: OBJECTS uses the app name and every other page a fixed label.
     * The when is used as a value with no else, so a new AppPage value will not compile until it
     * gets a title here.
     */
    @Composable
    fun OfficeBar(
        scaffoldState: ScaffoldState, state: MutableState<Boolean>, appPage: AppPage
    ) {
        val coroutineScope = rememberCoroutineScope()

        val appName =
            when (appPage) {
                AppPage.OBJECTS -> stringResource(id = R.string.app_name)
                AppPage.ORDERS -> "Заявки"
                AppPage.TASKS -> "Задачи"
                AppPage.USERS -> "Пользователи"
                AppPage.REFERENCES-> "Справочники"
                AppPage.POSTS-> "Посты"
                AppPage.OFFICER -> "СК Офицер"
                AppPage.PCN-> "ПЦН"
                AppPage.TECHNIC -> "Заявки техников"
            }

        // Passed on as State, not as its value, so the app bar content reads the current flag
        // itself.
        val backArrow = viewModel.backArrow.collectAsState()


        // Inside a composable, so this logs on every recomposition of the bar.
        Log.d(TAG,"backArrow = ${backArrow.value}")

        // An offset of -it is the bar's full height, so it slides in from above the screen and
        // leaves upward.
        AnimatedVisibility(
            visible = state.value,
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it })
        ) {
            // OfficeBarAppBarContent returns a function, which is called at once with the
            // AnimatedVisibilityScope as its argument.
            OfficeBarAppBarContent(appName, coroutineScope, scaffoldState, backArrow, this@NavigationActivity)(this)
        }
    }

    /**
     * Full-width rounded button. The selected page uses the secondary colour and others the
     * primary. No call in the drawer passes isEnabled, so every button stays enabled.
     */
    @Composable
    private fun OfficeDrawerButton(
        title: String,
        isEnabled: Boolean = true,
        isSelected: Boolean = false,
        @DrawableRes imageId: Int,
        onClick: () -> Unit
    ) {
        val backgroundColor = if (isSelected) MaterialTheme.colors.secondary
        else MaterialTheme.colors.primary

        val shape = RoundedCornerShape(20.dp)

        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth(),
            enabled = isEnabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
        )
        {
            Icon(painter = painterResource(id = imageId), contentDescription = null)
            Text(text = title, modifier = Modifier.padding(start = 8.dp))
        }
    }

    /**
     * EventBus calls these on the main thread, and only while registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventShowBackArrow) {
        Log.d(TAG,"EventShowBackArrow $event")
        viewModel.showBackArrow(event.isVisible)
    }
    /**
     * Starts GalleryImageActivity with the event's url as FILE and its title as TITLE. If starting
     * fails, the exception is logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventOpenGallery) {
        Log.d(TAG,"EventOpenGallery $event")
        try {
            val intent=Intent(this, GalleryImageActivity::class.java)
            intent.putExtra("FILE", event.url)
            intent.putExtra("TITLE", event.title)
            startActivity(intent)
        }catch (e:Exception){
            Log.d(TAG,"Error: ${e.message}")
        }
    }
    /**
     * Asks what to do with the file. The negative button opens it and the positive button shares
     * it. Both call downloadAndProcessFile with the url, file name, this activity and the chosen
     * FileAction. Back or an outside tap closes the dialog without a download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventOpenFile) {
        Log.d(TAG,"EventOpenFile $event")
        val activity=this
        val builder:AlertDialog.Builder=AlertDialog.Builder(this).apply {
            setTitle("Вопрос")
            setMessage("Что сделать с файлом?")
            setNegativeButton("Открыть"){ _, _->
                workTasksViewModel.downloadAndProcessFile(event.url,event.fileName,activity, FileAction.OPEN)
            }
            setPositiveButton("Поделиться"){ _,_->
                workTasksViewModel.downloadAndProcessFile(event.url,event.fileName,activity, FileAction.SHARE)
            }
            setCancelable(true)
        }
        builder.show()
    }

    /**
     * Each register here is paired with the unregister in onStop. EventBus rejects a second
     * register of the same subscriber.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }



    /**
     * Shows a modal error that says access rights are not sufficient.
     */
    internal fun showDialogOfPermissions() {
        app.showModalError(this, "Недостаточно прав доступа")
    }

    /**
     * Checks connectivity, then logs in again with the stored email and password while the wait
     * dialog shows. Success moves on to rfGetWhoAmI. Failure shows the server's message in a modal
     * error. No connection calls noNetwork instead. The subscription is added to
     * compositeDisposable.
     */
    private fun rfLogin() {
        compositeDisposable.add(app.hasInternetConnection()
            .subscribe { isConnected ->
                if (isConnected) {
                    val username = app.authEmail
                    val password = app.authPassword
                    Utils.l("Start async login as $username")
                    setWaitText("Вход в систему...")
                    waitDialog.show()
                    app.rfLogin(username, password) { answer ->
                        waitDialog.dismiss()
                        Utils.l("Done async login, result=" + answer.isSuccess + " msg=" + answer.message)
                        if (answer.isSuccess) {
                            rfGetWhoAmI()
                        } else {
                            app.showModalError(this, answer.message)
                        }
                    }
                } else
                    app.noNetwork()
            })
    }

    /**
     * Needs cookies from the login just made. Without them it shows an error and replaces this
     * activity with LoginActivity. When online, it queues the whoAmI request and hands this
     * activity to RfGetWhoAmICallback.
     */
    private fun rfGetWhoAmI() {
        if (!app.hasCookies()) {
            app.showModalError(this, "Ошибка при входе в систему!")
            val intent = Intent(this, LoginActivity::class.java)
            finish()
            startActivity(intent)
            return
        }
        compositeDisposable.add(app.hasInternetConnection()
            .subscribe { isConnected ->
                if (isConnected) {
                    app.jsonApi.getWhoAmI().enqueue(RfGetWhoAmICallback("RF/whoAmI/", this))
                } else {
                    app.noNetwork()
                }
            }
        )
    }

    // Stops any previous knocking, then repeats the FCM knock every 300 seconds
    internal fun startKnocking() {
        stopTriggerKnock.onNext(true)
        // The first tick comes 300 seconds after subscribing, not at once. observeOn makes every
        // rcFcmKnock call run on the main thread.
        compositeDisposable.add(Observable.interval(300, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).takeUntil(stopTriggerKnock).subscribe {
                rcFcmKnock()
            }
        )
    }

    /**
     * Sends the stored FIREBASE_TOKEN, the device's ANDROID_ID and the fixed client name "office"
     * to fcmKnock, with the reply going to RcFcmKnockCallback. A missing or empty token skips the
     * request.
     */
    internal fun rcFcmKnock() {
        val token = sPref.getString("FIREBASE_TOKEN", "")
        if (TextUtils.isEmpty(token)) {
            Utils.l("RF/fcmKnock/Token is empty!")
            return
        }
        Utils.l("RF/fcmKnock/Token=$token")
        val deviceUId =
            Utils.ns(
                Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            )
        Utils.l("RF/fcmKnock/Device ID=$deviceUId")
        app.jsonApi.fcmKnock(Utils.ns(token),
            Utils.ns(deviceUId), "office")
            .enqueue(RcFcmKnockCallback("RF/fcmKnock/"))
    }

    /**
     * Stops knocking first, even when no token is stored. It then sends fcmLogout with the token,
     * and RcFcmLogoutCallback handles the reply.
     */
    internal fun rcFcmLogout() {
        stopTriggerKnock.onNext(true)
        val token = sPref.getString("FIREBASE_TOKEN", "")
        if (TextUtils.isEmpty(token)) {
            Utils.l("RF/fcmLogout/Token is empty!")
            return
        }
        Utils.l("RF/fcmLogout/Token=$token")

        Utils.l("RF/fcmLogout/Start")
        app.jsonApi.fcmLogout(Utils.ns(token))
            .enqueue(RcFcmLogoutCallback("RF/fcmLogout/"))
    }


    /**
     * Every Fragment* composable passes top-level function values, not inline lambdas, so factory
     * and update keep the same identity on every recomposition.
     */
    @Composable
    fun FragmentSearch() {
        AndroidViewBinding(
            factory = FragmentSearchInflater,
            update = FragmentSearchUpdate
        )
    }

    @Composable
    fun FragmentPCN() {
        AndroidViewBinding(
            factory = FragmentPCNInflater,
            update = FragmentPCNUpdate
        )
    }

    @Composable
    fun FragmentOfficer() {
        AndroidViewBinding(
            factory = FragmentOfficerInflater,
            update = FragmentOfficerUpdate
        )
    }

    @Composable
    fun FragmentOrders() {
        AndroidViewBinding(
            factory = FragmentOrdersInflater,
            update = FragmentOrdersUpdate
        )
    }

    @Composable
    fun FragmentPosts() {
        AndroidViewBinding(
            factory = FragmentPostsInflater,
            update = FragmentPostsUpdate
        )
    }

    @Composable
    fun FragmentReferences() {
        AndroidViewBinding(
            factory = FragmentReferencesInflater,
            update = FragmentReferencesUpdate
        )
    }

    @Composable
    fun FragmentTechnic() {
        AndroidViewBinding(
            factory = FragmentTechnicInflater,
            update = FragmentTechnicUpdate
        )
    }

    /**
     * One log line on a card in the primary colour, raised by the appbar_shadow_compose dimension.
     */
    @Composable
    fun LogCard(text:String){
        val elevation = dimensionResource(id = R.dimen.appbar_shadow_compose)
        val backgroundColor = MaterialTheme.colors.primary

        Card(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = backgroundColor,
            elevation = elevation
        ) {
            Text(text = text, modifier = Modifier.padding(8.dp))
        }
    }
}

// The page hosts: each page's binding inflates a FragmentContainerView naming its fragment; there
// is nothing to update.
private val FragmentSearchInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentComposeSearchBinding = FragmentComposeSearchBinding::inflate
private val FragmentSearchUpdate: FragmentComposeSearchBinding.() -> Unit = {}
/**
 * The declared function type selects the three-argument inflate overload (inflater, parent,
 * attachToParent), which is the shape AndroidViewBinding's factory takes.
 */
private val FragmentPCNInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentComposePCNBinding = FragmentComposePCNBinding::inflate
private val FragmentPCNUpdate: FragmentComposePCNBinding.() -> Unit = {}
private val FragmentOfficerInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentComposeOfficerBinding = FragmentComposeOfficerBinding::inflate
private val FragmentOfficerUpdate: FragmentComposeOfficerBinding.() -> Unit = {}
private val FragmentOrdersInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentComposeOrdersBinding = FragmentComposeOrdersBinding::inflate
private val FragmentOrdersUpdate: FragmentComposeOrdersBinding.() -> Unit = {}
private val FragmentPostsInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentComposePostsBinding = FragmentComposePostsBinding::inflate
private val FragmentPostsUpdate: FragmentComposePostsBinding.() -> Unit = {}
private val FragmentReferencesInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentComposeReferencesBinding = FragmentComposeReferencesBinding::inflate
private val FragmentReferencesUpdate: FragmentComposeReferencesBinding.() -> Unit = {}
private val FragmentTechnicInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentComposeTechnicBinding = FragmentComposeTechnicBinding::inflate
private val FragmentTechnicUpdate: FragmentComposeTechnicBinding.() -> Unit = {}
