/*
 * Describes the five steps of the what's-new walkthrough and maps each step to a drawable, a title
 * text id and a description text id. The features list holds every step in declaration order, from
 * WELCOME to LETS_GO, and callers look up each step's resources through the getters. Only the last
 * step carries button text.
 */
package app.whatsnew;

import java.util.List;

import app.drawable.DrawableIds;
import app.drawable.StatusMessageIds;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public enum WhatsNewFeature {
    WELCOME,
    CALENDAR,
    PAYMENTS,
    SUPPORT,
    LETS_GO;

    public static final Companion Companion = new Companion();
    /**
     * The list follows declaration order, so a step's index in it equals its ordinal().
     */
    public static final List<WhatsNewFeature> features = CollectionsKt.listOf(new WhatsNewFeature[]{
            WhatsNewFeature.WELCOME,
            WhatsNewFeature.CALENDAR,
            WhatsNewFeature.PAYMENTS,
            WhatsNewFeature.SUPPORT,
            WhatsNewFeature.LETS_GO
    });

    public final int getDrawableRes() {
        switch (this) {
            case WELCOME:
                return com.torvino.littlehotelier.R.drawable.img_whats_new_to_app;
            case CALENDAR:
                return com.torvino.littlehotelier.R.drawable.img_whats_new_calendar_timeline;
            case PAYMENTS:
                return com.torvino.littlehotelier.R.drawable.img_whats_new_payments;
            case SUPPORT:
                return com.torvino.littlehotelier.R.drawable.img_whats_new_support;
            case LETS_GO:
                return com.torvino.littlehotelier.R.drawable.img_whats_new_ready;
            default:
                // Reached only if a constant is added without a case here; each current constant
                // returns before this line.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getTitleRes() {
        switch (this) {
            case WELCOME:
                // WELCOME returns the same title id as LETS_GO, and getDescriptionRes does the
                // same for its description.
                return app.drawable.StatusMessageIds.feature_whats_new_lets_go_title;
            case CALENDAR:
                return app.drawable.StatusMessageIds.feature_whats_new_calendar_title;
            case PAYMENTS:
                return StatusMessageIds.feature_whats_new_payments_title;
            case SUPPORT:
                return StatusMessageIds.feature_whats_new_support_title;
            case LETS_GO:
                return app.drawable.StatusMessageIds.feature_whats_new_lets_go_title;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getDescriptionRes() {
        switch (this) {
            case WELCOME:
                return app.drawable.StatusMessageIds.feature_whats_new_lets_go_description;
            case CALENDAR:
                return app.drawable.StatusMessageIds.feature_whats_new_calendar_description;
            case PAYMENTS:
                return app.drawable.StatusMessageIds.feature_whats_new_payments_description;
            case SUPPORT:
                return app.drawable.StatusMessageIds.feature_whats_new_support_description;
            case LETS_GO:
                return app.drawable.StatusMessageIds.feature_whats_new_lets_go_description;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns a boxed Integer so that steps without a button can return null. Only LETS_GO has a
     * button text id, so callers must handle null for the other four steps.
     */
    public final Integer getButtonTextRes() {
        switch (this) {
            case LETS_GO:
                return app.drawable.StatusMessageIds.feature_whats_new_lets_go_action;
            default:
                return null;
        }
    }

    public static final class Companion {}
}
