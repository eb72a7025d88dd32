/*
 * Pairs a VisitProgress with an AlertDialog slot; the constructor leaves the dialog null and keeps
 * the given progress.
 */
package com.nornevik.promotermobile.visit;

import android.app.AlertDialog;

import com.nornevik.promotermobile.visit.entity.VisitProgress;

public final class VisitProgressDialogHolder {
    private AlertDialog dialog;
    private VisitProgress progress;

    public VisitProgressDialogHolder(VisitProgress visitprogress) {
        dialog = null;
        progress = visitprogress;
    }
}
