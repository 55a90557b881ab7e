/*
 * Shows the sign-in form and signs the user in. The three fields are Compose state held in the
 * Login composable. The button hands their values to doLogin, which validates them, checks the
 * network, points the app at the new address and then calls the server.
 */
package chop.com.office_sur.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chop.com.office_sur.NavigationActivity
import chop.com.office_sur.R
import chop.com.office_sur.Utils
import chop.com.office_sur.rcActivity
import chop.com.office_sur.ui.theme.UraganTheme
import chop.com.office_sur.ui.theme.components.InputPassword
import chop.com.office_sur.ui.theme.components.InputText

/**
 * Server address, login and password, prefilled from SysPrefs. A good login stores the
 * credentials with auth = true and opens NavigationActivity.
 */
class LoginActivity : rcActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            UraganTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                    Login()
                }
            }
        }
    }

    @Composable
    fun Login() {
        // rememberSaveable keeps typed values across rotation; the stored address, login and
        // password are only the starting values.
        var url by rememberSaveable { mutableStateOf(app.url) }
        var login by rememberSaveable { mutableStateOf(app.sysPrefs.login) }
        var password by rememberSaveable { mutableStateOf(app.sysPrefs.password) }
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.applogo),
                modifier = Modifier.size(128.dp),
                contentDescription = null
            )
            Text(text = stringResource(R.string.app_name), style = MaterialTheme.typography.h4)
            InputText("Адрес сервера", url, true, false, Modifier.fillMaxWidth()) { url = it }
            InputText("Логин", login, true, false, Modifier.fillMaxWidth()) { login = it }
            InputPassword("Пароль", password, true, Modifier.fillMaxWidth()) { password = it }
            Button(
                onClick = { doLogin(url.trim(), login.trim(), password) },
                modifier = Modifier.fillMaxWidth()
            ) { Text(text = "Войти") }
        }
    }

    /**
     * An empty field is reported and nothing is sent. Otherwise the connection is checked, the
     * address stored and Retrofit rebuilt on it (its base URL is read once), then rfLogin runs
     * under the wait dialog.
     */
    private fun doLogin(url: String, login: String, password: String) {
        // Fields are checked in the order address, login, password, and only the first empty one
        // is named; e.g. with login and password both empty the message names «Логин». A field of
        // only spaces passes this check just for the password, since the other two arrive trimmed.
        val empty = listOf("Адрес сервера" to url, "Логин" to login, "Пароль" to password)
            .firstOrNull { it.second.isEmpty() }
        if (empty != null) {
            app.showModalError(this, "Заполните поле «${empty.first}»")
            return
        }
        // The request goes out only after the connectivity check reports a connection; otherwise
        // noNetwork tells the user and nothing further happens.
        compositeDisposable.add(app.hasInternetConnection()
            .subscribe { isConnected ->
                if (!isConnected) {
                    app.noNetwork(this)
                    return@subscribe
                }
                app.setURL(url)
                try {
                    app.initRetrofit()
                } catch (e: IllegalArgumentException) {
                    // Retrofit refuses an address that is not an http(s) URL
                    app.showModalError(this, "Неверный адрес сервера\n${e.message}")
                    return@subscribe
                }
                Utils.l("Start login as $login")
                // The dialog stays up until rfLogin's callback, which dismisses it first on both
                // outcomes.
                waitDialog.show()
                setWaitText("Вход в систему...")
                app.rfLogin(login, password) { answer ->
                    waitDialog.dismiss()
                    // Credentials are stored only after the server accepts them, and in the
                    // trimmed form that was sent.
                    if (answer.isSuccess) {
                        app.sysPrefs.login = login
                        app.sysPrefs.password = password
                        app.sysPrefs.auth = true
                        startActivity(Intent(this, NavigationActivity::class.java))
                        // finish() takes the login screen off the back stack, so Back from
                        // NavigationActivity does not return here.
                        finish()
                    } else {
                        // On failure the fields keep their values, so the user can correct them
                        // and retry.
                        app.showModalError(this, answer.message)
                    }
                }
            })
    }
}
