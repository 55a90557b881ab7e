package chop.com.office_sur.ui

/**
 * The pages of NavigationActivity's drawer; MainViewModel holds the one shown.
 */
enum class AppPage {
    OBJECTS, ORDERS, TASKS, USERS, REFERENCES, POSTS, OFFICER, PCN, TECHNIC
}
