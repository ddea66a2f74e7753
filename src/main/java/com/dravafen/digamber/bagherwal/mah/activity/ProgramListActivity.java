package com.dravafen.digamber.bagherwal.mah.activity;

/**
 * Opens the programme document; its caller passes TYPE 3, which {@link TrustActivity} uses to
 * pick the programme's file and cache key.
 */
public class ProgramListActivity extends TrustActivity {
}
