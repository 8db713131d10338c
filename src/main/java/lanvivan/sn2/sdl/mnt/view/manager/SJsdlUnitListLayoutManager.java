/*
 * Computes a grid of fixed-size unit panel rectangles for a given display width and panel count,
 * with an 8-pixel margin around and between panels. It returns an SJsdlUnitListLayout whose height
 * fits all rows and whose position list holds one rectangle per panel, in row-major order. A
 * layout that fits in one row is centred horizontally.
 */
package lanvivan.sn2.sdl.mnt.view.manager;

import java.awt.Rectangle;

import lanvivan.sn2.sdl.mnt.view.data.SJsdlUnitListLayout;
import lanvivan.sn2.sdl.mnt.view.def.SJsdlViewConst;

/**
 * {@link SJsdlUnitListPanel}の構成要素であるパネル群のコントロールを行う。<br>
 * <ul>
 * <li>構成ユニット数より、パネル配置位置情報を作成する。</li>
 * </ul>
 * <br>
 * 詳細は、{@link SJsdlUnitListPanel}、{@link SJsdlUnitListPanelManager}を参照すること。
 *
 */
public class SJsdlUnitListLayoutManager {

    // クラス名
    private static final String CLASSNAME = "SJsdlUnitListLayoutManager";

    /**
     * パネルのレイアウトを取得する。<br>
     * @param width 表示用パネルの幅
     * @param panelNum 構成ユニット数
     * @return パネル配置位置情報
     */
    public static SJsdlUnitListLayout getLayout(int width, int panelNum) {

        SJsdlApplicationManager.putLog(CLASSNAME, "getLayout", "start.");
        SJsdlApplicationManager.putDebugLog(CLASSNAME, "getLayout", "Parameter : width = "+width+", panelNum = "+panelNum);

        SJsdlUnitListLayout layout = new SJsdlUnitListLayout();

        // 1列に表示できる個数を算出（マージンは8ピクセルとする）
        int column = (width - 8) / (SJsdlViewConst.SIZE_DIM_UNITPANEL.width + 8);
        if (column == 0) {
            column = 1;
        }

        SJsdlApplicationManager.putDebugLog(CLASSNAME, "getLayout", "column = "+column);

        // 表示必要行数を計算
        int row = panelNum / column;
        // Rounds up: 10 panels in 4 columns give 2 full rows plus one for the remainder, so 3
        // rows. Zero panels still reserve one row of height but produce no rectangles.
        if ((double)panelNum % column > 0) {
            row ++;
        }
        if (row == 0) {
            row = 1;
        }

        SJsdlApplicationManager.putDebugLog(CLASSNAME, "getLayout", "row = "+row);

        // 表示内容に即した縦方向のサイズを設定
        int height = 8 + (SJsdlViewConst.SIZE_DIM_UNITPANEL.height + 8) * row;
        SJsdlApplicationManager.putDebugLog(CLASSNAME, "getLayout", "height = "+height);
        layout.setHeight(height);

        // 列や行も含めおのおののポジションを求める
        int col_pos, row_pos, x_pos, y_pos;
        Rectangle rect;
        int x_shift = 0;
        for (int contents = 0; contents < panelNum; contents++) {
            rect = new Rectangle();
            rect.setSize(SJsdlViewConst.SIZE_DIM_UNITPANEL);
            // Row-major placement: with 4 columns, panel 5 lands in column 1 of row 1.
            col_pos = contents % column;
            row_pos = contents / column;
            x_shift = 0;	// 初期化
            if (row == 1) {
                // １行で収まる場合、で中央にパネルを揃えて配置
                x_shift = (width - 8 - (SJsdlViewConst.SIZE_DIM_UNITPANEL.width + 8) * panelNum) / 2;
            }
            x_pos = x_shift + (SJsdlViewConst.SIZE_DIM_UNITPANEL.width + 8) * col_pos + 8;
            y_pos = (SJsdlViewConst.SIZE_DIM_UNITPANEL.height + 8) * row_pos + 8;

            SJsdlApplicationManager.putDebugLog(CLASSNAME, "getLayout", "contents("+contents+"), colpos = "+col_pos+", row_pos = "+row_pos+", x_shift = "+x_shift+", x_pos = "+x_pos+", y_pos = "+y_pos);

            rect.setLocation(x_pos, y_pos);
            layout.getUnitPanelPosition().add(rect);
        }

        SJsdlApplicationManager.putLog(CLASSNAME, "getLayout", "end.");

        return layout;
	}

}
