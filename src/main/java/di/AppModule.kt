/*
 * Holds the Application from which the component's providers read their context and application.
 */
package di

import android.app.Application

class AppModule(val application: Application)
