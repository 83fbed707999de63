package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import com.revenuecat.purchases.ui.revenuecatui.R
import com.revenuecat.purchases.ui.revenuecatui.composables.ModalSheetState
import com.revenuecat.purchases.ui.revenuecatui.helpers.Logger
import com.revenuecat.purchases.ui.revenuecatui.helpers.applyEdgeToEdge

/**
 * Presents a checkpoint workflow inside a dedicated fullscreen (translucent) [ComponentDialog].
 *
 * When the host activity is recreated by a configuration change while the workflow is showing, the
 * dialog's state is saved, the window is dismissed without animation, and the workflow is re-presented
 * on the new activity once it starts.
 */
class CheckpointWorkflowPresenter(
    private val callId: String,
    private val presentationHost: CheckpointPresentationHost,
    presentationMode: FlowPresentationMode = FlowPresentationMode.MODAL_FULL_SCREEN,
    private val createContent: (Activity, PaywallOptions, ModalSheetState?) -> View = { activity, paywallOptions, sheetState ->
        ComposeView(activity).apply {
            setContent {
                if (sheetState == null) {
                    Paywall(paywallOptions)
                } else {
                    SheetWorkflowContent(sheetState, paywallOptions)
                }
            }
        }
    },
) {

    // Only sheet presentations have a sheet state; null means a full-screen presentation.
    private val sheetState: ModalSheetState? =
        if (presentationMode == FlowPresentationMode.MODAL_SHEET) ModalSheetState() else null
    private val viewModelStore = ViewModelStore()
    private val viewModelStoreOwner = object : ViewModelStoreOwner {
        override val viewModelStore: ViewModelStore
            get() = this@CheckpointWorkflowPresenter.viewModelStore
    }

    private var application: Application? = null
    private var dialog: ComponentDialog? = null
    private var host: Activity? = null
    // Dialog state saved across configuration-change recreation of the host activity.
    private var pendingSavedState: Bundle? = null
    // True while we're mid configuration-change recreation (current window already torn down);
    // cleared once the replacement activity actually starts.
    private var awaitingRepresent = false

    /**
     * Shows (or re-shows) the workflow on [activity].
     *
     * Presenting again dismisses the current window **without** firing the presentation contract's
     * `onPresentationFinished`. If the checkpoint call no longer exists, the workflow is torn down instead.
     */
    fun show(activity: Activity) {
        // Tear down the previous window WITHOUT abandoning: a re-show is not a terminal outcome.
        dismissWindowOnly()

        // The dismiss callback sends the content's close request through requestDismiss, so sheet
        // presentations hide the sheet before finishing.
        val paywallOptions = presentationHost.paywallOptions(callId) { navigatedBack -> requestDismiss(navigatedBack) }
        if (paywallOptions == null) {
            Logger.w("Checkpoint call '$callId' no longer exists. Closing the checkpoint workflow.")
            teardown()
            return
        }

        // Lifecycle callbacks are registered once per presentation; a re-show on the recreated
        // activity keeps this registration until teardown clears application.
        if (application == null) {
            val app = activity.application
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            application = app
        }
        host = activity

        val dialog = ComponentDialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            window?.applyEdgeToEdge()
            val windowAnimation = when {
                sheetState != null -> R.style.RcCheckpointWindowAnimation_Sheet
                // pendingSavedState is non-null only when re-showing after a configuration change,
                // so the re-present animation is chosen then; it is cleared below, after this
                // choice.
                pendingSavedState == null -> R.style.RcCheckpointWindowAnimation
                else -> R.style.RcCheckpointWindowAnimation_Represent
            }
            window?.setWindowAnimations(windowAnimation)
            // Back presses and outside touches cannot dismiss the window; closing goes through
            // requestDismiss or the host's lifecycle.
            setCancelable(false)
            setContentView(
                createContent(activity, paywallOptions, sheetState),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            // The dialog is a fresh window with no Compose parent, so the step's Compose tree
            // (Paywall / step composables using viewModel()) needs an explicit ViewModelStoreOwner.
            window?.decorView?.let { ViewTreeViewModelStoreOwner.set(it, viewModelStoreOwner) }
            // Any dismissal of the current window finishes the presentation. A re-show's dismiss does
            // NOT come through here — dismissWindowOnly() clears the listener before dialog.dismiss() runs.
            setOnDismissListener { dialog ->
                if (dialog != this@CheckpointWorkflowPresenter.dialog) return@setOnDismissListener
                // Clearing the field before finish() means teardown's dismissWindowOnly() finds no
                // dialog and does not dismiss it a second time.
                this@CheckpointWorkflowPresenter.dialog = null
                finish()
            }
        }
        this.dialog = dialog

        // State is restored before show() so the new window starts from the snapshot taken in
        // onActivityDestroyed. Clearing it makes later shows use the normal animation.
        pendingSavedState?.let { dialog.onRestoreInstanceState(it) }
        pendingSavedState = null

        if (!dialog.isShowing) dialog.show()
    }

    /**
     * Releases the presentation's resources (dismisses the window and unregisters lifecycle observation)
     * without invoking the presentation contract's `onPresentationFinished`.
     */
    fun abandon() {
        dismissWindowOnly()
        teardown()
    }

    /**
     * A dismiss request from checkpoint content. Sheet-backed workflows hide the sheet first and finish
     * the presentation once it is hidden.
     */
    private fun requestDismiss(navigatedBack: Boolean) {
        val sheetState = sheetState
        if (sheetState == null) {
            finishPresentation(navigatedBack)
        } else {
            sheetState.hide { finishPresentation(navigatedBack) }
        }
    }

    private fun finishPresentation(navigatedBack: Boolean) {
        // Dismissing the window and tearing down are handed to the host as a continuation instead
        // of running here.
        presentationHost.onPresentationFinished(callId, navigatedBack) {
            dismissWindowOnly()
            teardown()
        }
    }

    private fun finish() {
        teardown()
        // Teardown runs before the host is notified, so the callbacks are already unregistered. A
        // window dismissal always reports navigatedBack as false.
        presentationHost.onPresentationFinished(callId, false)
    }

    /** Idempotent teardown — safe to call more than once. */
    private fun teardown() {
        dismissWindowOnly()
        application?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        application = null
        host = null
        awaitingRepresent = false
        pendingSavedState = null
        viewModelStore.clear()
    }

    /**
     * Tears down only the window (dialog). Does NOT fire `onPresentationFinished` and does NOT unregister
     * lifecycle observation.
     */
    private fun dismissWindowOnly() {
        val dialog = dialog ?: return
        this.dialog = null
        // The listener is removed first, or dismiss() would trigger it and finish the
        // presentation, which a re-show or a configuration change must not do.
        dialog.setOnDismissListener(null)
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            Logger.w("Error dismissing checkpoint workflow window: $e")
        }
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
            // Only the activity that currently hosts the dialog matters; the destruction of any
            // other activity is ignored.
            if (activity !== host) return
            host = null
            val changingConfigurations = activity.isChangingConfigurations
            if (changingConfigurations) {
                // Snapshot the dialog's transient state, then suppress its exit animation so the tear-down
                // is not visually noticeable.
                pendingSavedState = dialog?.onSaveInstanceState()
                dialog?.window?.setWindowAnimations(0)
            }
            // Tear down only the window. On a configuration change the callbacks stay registered so the
            // recreated host can re-show the workflow; otherwise the presentation finishes.
            dismissWindowOnly()
            if (changingConfigurations) {
                awaitingRepresent = true
            } else {
                finish()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // A recreated activity that is already finishing is skipped, and awaitingRepresent
            // stays set for a later start.
            if (!awaitingRepresent || activity.isFinishing) return
            // This is cleared before show() so that a failure below is not retried on the next
            // activity start.
            awaitingRepresent = false
            try {
                show(activity)
            } catch (e: Exception) {
                val message = "Failed to re-present checkpoint workflow after a configuration change: $e"
                Logger.e(message)
                teardown()
                presentationHost.onPresentationFailed(
                    callId,
                    PurchasesError(PurchasesErrorCode.ConfigurationError, message),
                )
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
    }
}
