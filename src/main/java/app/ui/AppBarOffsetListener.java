/*
 * Drives a collapsing header from the app bar's scroll offset. a turns the offset into a ratio
 * from 0 to 1 and uses it to fade the header layout, hold the pinned layout in place and
 * cross-scale two header views. The expanded header shrinks toward the collapsed header's size
 * while the collapsed header grows out of the expanded size. Every value is recomputed from
 * current view sizes on each call, and nothing is kept between calls.
 */
package app.ui;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.f_2 {

    public final ProspectorFragment holder;

    public AppBarOffsetListener(ProspectorFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void a(AppBarLayout appBarLayout, int verticalOffset) {
        // As verticalOffset runs from 0 down to minus the total scroll range, the ratio runs from
        // 0 to 1; e.g. an offset of -150 on a 300 px range gives 0.5.
        float offsetRatio = ((float) verticalOffset) / -appBarLayout.getTotalScrollRange();
        logging.AppLogger.tree.verbose("appBar.addOnOffsetChangedListener: %f", offsetRatio);

        holder.binding.headerLayout.setAlpha(1 - offsetRatio);
        // Translating by the negated offset cancels the scroll, e.g. 150 px down at an offset of
        // -150.
        holder.binding.pinnedLayout.setTranslationY(-verticalOffset);

        // compressed params, including translation up by half the height difference to align to top
        float scaleRatio = (float) holder.binding.collapsedHeader.getHeight() / holder.binding.expandedHeader.getHeight();
        // E.g. an expanded height of 200 and a collapsed height of 100 give a scaleRatio of 0.5,
        // so at ratio 0.5 scaleY is 0.75 and the translation is -50 × 0.5 = -25.
        holder.binding.expandedHeader.setScaleY(1 - (1 - scaleRatio) * offsetRatio);
        float heightPx = ((float) holder.binding.expandedHeader.getHeight() - holder.binding.collapsedHeader.getHeight()) / -2;
        holder.binding.expandedHeader.setTranslationY(heightPx * offsetRatio);

        // expanded params
        float invertScaleRatio = holder.binding.expandedHeader.getHeight() / (float) holder.binding.collapsedHeader.getHeight();
        // This mirrors the expanded view: with those heights, at ratio 0 the collapsed view has
        // scale 2 and sits 50 lower, and it reaches scale 1 with no offset at ratio 1.
        holder.binding.collapsedHeader.setScaleY(invertScaleRatio - (invertScaleRatio - 1) * offsetRatio);
        heightPx = ((float) holder.binding.expandedHeader.getHeight() - holder.binding.collapsedHeader.getHeight()) / 2;
        holder.binding.collapsedHeader.setTranslationY(heightPx - heightPx * offsetRatio);

        // compressed params, including translation left by a quarter of the width difference to align to left
        scaleRatio = holder.binding.collapsedHeader.getRight() / (float) holder.binding.expandedHeader.getRight();
        holder.binding.expandedHeader.setScaleX(1 - (1 - scaleRatio) * offsetRatio);
        heightPx = ((float) holder.binding.expandedHeader.getRight() - holder.binding.collapsedHeader.getRight()) / 4;
        holder.binding.expandedHeader.setTranslationX(0 - heightPx * offsetRatio);

        // expanded params
        invertScaleRatio = holder.binding.expandedHeader.getRight() / (float) holder.binding.collapsedHeader.getRight();
        holder.binding.collapsedHeader.setScaleX(1 + (invertScaleRatio - 1) * (1 - offsetRatio));
        heightPx = ((float) holder.binding.expandedHeader.getRight() - holder.binding.collapsedHeader.getRight()) / 4;
        holder.binding.collapsedHeader.setTranslationX(heightPx * (1 - offsetRatio));

        // visibility
        holder.binding.expandedHeader.setAlpha(1 - offsetRatio);
        holder.binding.collapsedContent.setAlpha(offsetRatio);
        holder.binding.collapsedBackground.setAlpha(offsetRatio);
    }
}
