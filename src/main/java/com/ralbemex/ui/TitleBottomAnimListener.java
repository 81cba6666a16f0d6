package com.ralbemex.ui;

/**
 * 更新指示条右边界并重绘底部区域
 */
class TitleBottomAnimListener implements com.b.a.i.b_2 {
    final CaiyiSwitchTitle title;

    TitleBottomAnimListener(CaiyiSwitchTitle title) {
        this.title = title;
    }

    @Override
    public void a(com.b.a.i animation) {
        title.indicatorRight = (Integer) animation.f();
        title.tabContainer.invalidate(0, title.getHeight() - title.indicatorHeight, title.tabContainer.getWidth(), title.getHeight());
    }
}
