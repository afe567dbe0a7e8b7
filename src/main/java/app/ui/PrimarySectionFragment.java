package app.ui;

/**
 * Marks a fragment as the home screen's primary section: while it is the current section and the
 * bottom sheet is collapsed, the sheet and navigation bar take the primary colour.
 */
public interface PrimarySectionFragment {
}
