/*
 * Shows media files in a NatTable and proposes a new name for each one from a rename rule that the
 * user builds out of ReNameVariantType chips. Files arrive through getEvent. It keeps movie and
 * music files, counts files that share a part number in each folder on disk, fills mList and the
 * table, reloads the saved rules and applies the current one. The chips inside applyedComp, in
 * child order, are the working rule. Every chip change or combo pick leads to updateEntityReName,
 * which sets the new names, adds " CD<n>" to duplicates and sets each row's updatable flag.
 * createComposite must run before any event, because getEvent uses the combo, applyedComp,
 * closeListener and natTable.
 */
package com.brametix.rename.parts;

import com.brametix.core.fonts.AMFonts;
import com.brametix.core.parts.AbstractTablePart;
import com.brametix.core.service.IAMPartService;
import com.brametix.dbs.AMDB;
import com.brametix.entity.MediaFileEntity;
import com.brametix.entity.MovieFileEntity;
import com.brametix.entity.MusicFileEntity;
import com.brametix.model.preferences.AMPropService;
import com.brametix.model.rule.PartNoManager;
import com.brametix.model.sort.FileNameSorter;
import com.brametix.model.type.MediaType;
import com.brametix.nebula.NebulaHelper;
import com.brametix.nebula.chips.Chips;
import com.brametix.nebula.chips.CloseListener;
import com.brametix.nls.AMMessages;
import com.brametix.nls.movie.MovieMessages;
import com.brametix.ui.AMColor;
import com.brametix.ui.AMDialog;
import com.brametix.util.FileUtil;
import com.brametix.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.RowLayoutFactory;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.AbstractRegistryConfiguration;
import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupHeaderLayer;
import org.eclipse.nebula.widgets.nattable.group.ColumnGroupModel;
import org.eclipse.nebula.widgets.nattable.layer.CompositeLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayerListener;
import org.eclipse.nebula.widgets.nattable.layer.event.ILayerEvent;
import org.eclipse.nebula.widgets.nattable.selection.event.CellSelectionEvent;
import org.eclipse.nebula.widgets.nattable.selection.event.RowSelectionEvent;
import org.eclipse.nebula.widgets.nattable.ui.action.IMouseAction;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.nebula.widgets.opal.titledseparator.TitledSeparator;
import org.eclipse.nebula.widgets.pgroup.PGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on natTable, bodyLayerStack, columnHeaderLayer, mPart and getList() from
 * AbstractTablePart. mList is the part's own copy of the rows shown.
 */
public class FileReNamePart extends AbstractTablePart<MediaFileEntity> {
    private static final Logger logger = LoggerFactory.getLogger(FileReNamePart.class);
    @Inject
    private IAMPartService amPartService;
    /**
     * Each item is a rule display name, and the item's list of variant types is stored with
     * setData(key, list), so the combo text is also the lookup key.
     */
    Combo renameCmb;
    /**
     * Replaced on each getEvent. The select-all and deselect-all buttons and updateEntityReName
     * all iterate this list, not the table's list.
     */
    List<MediaFileEntity> mList = new ArrayList<MediaFileEntity>();
    /**
     * Its Chips children, in child order, define the applied rule. Each chip's data holds one
     * ReNameVariantType.
     */
    Group applyedComp;
    Label applyedCompLbl;
    /**
     * Shared by chips added from the palette and chips built from a combo pick, so closing any
     * applied chip recomputes the names.
     */
    CloseListener closeListener;
    /**
     * Several methods read this again from AMPropService before use, so it follows the current
     * preference rather than the value at creation.
     */
    MediaType mediaType;

    public void toggleFilter() {}

    public void toggleGrouping() {}

    @PostConstruct
    public void createComposite(MApplication app, Composite parent) {
        parent.setLayout(GridLayoutFactory.fillDefaults().numColumns(1).create());
        parent.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());
        // Read before createDescComp, because the help lines shown there depend on the media type.
        mediaType = AMPropService.getInstance().getMediaType();
        createDescComp(parent);

        Composite renameComp = new Composite(parent, SWT.NONE);
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(renameComp);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(renameComp);

        TitledSeparator sepRule = new TitledSeparator(renameComp, SWT.NONE);
        sepRule.setLayoutData(GridDataFactory.fillDefaults().span(2, 1).hint(-1, 20).grab(true, false).create());
        sepRule.setText(AMMessages.Rename_change_rule);

        Label lbl = new Label(renameComp, SWT.NONE);
        lbl.setText(AMMessages.Exist_rule);
        GridDataFactory.fillDefaults().grab(false, false).align(SWT.RIGHT, SWT.CENTER).applyTo(lbl);
        renameCmb = new Combo(renameComp, SWT.READ_ONLY);
        GridDataFactory.fillDefaults().grab(false, false).hint(270, -1).applyTo(renameCmb);
        // Fills the combo while applyedComp is still null. Its selection listener touches
        // applyedComp only on a later user pick, after createCustomRenameCondition has run.
        loadingCmb();

        lbl = new Label(renameComp, SWT.NONE);
        lbl.setText(AMMessages.Customizing_rule);
        GridDataFactory.fillDefaults().grab(false, false).align(SWT.RIGHT, SWT.CENTER).applyTo(lbl);
        createCustomRenameCondition(renameComp);

        TitledSeparator sepBottom = new TitledSeparator(parent, SWT.NONE);
        sepBottom.setLayoutData(GridDataFactory.fillDefaults().hint(-1, 10).grab(true, false).create());

        Composite bottomComp = new Composite(parent, SWT.NONE);
        bottomComp.setLayout(GridLayoutFactory.fillDefaults().numColumns(2).create());
        bottomComp.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).align(SWT.LEFT, SWT.CENTER).create());

        Button chkBtn = new Button(bottomComp, SWT.NONE);
        chkBtn.setText(AMMessages.All_select);
        chkBtn.setForeground(AMColor.COLOR_BLUE);
        GridDataFactory.fillDefaults().grab(false, false).applyTo(chkBtn);
        chkBtn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Marks every row for update, including rows that updateEntityReName left unmarked
                // because the name is unchanged, empty or starts with "*". Only a redraw is needed
                // because no cell value changes.
                for (MediaFileEntity entity : mList) {
                    entity.setUpdatable(true);
                }
                natTable.redraw();
            }
        });

        Button cancelBtn = new Button(bottomComp, SWT.NONE);
        cancelBtn.setText(AMMessages.All_deselect);
        cancelBtn.setForeground(AMColor.COLOR_BLUE);
        GridDataFactory.fillDefaults().grab(false, false).applyTo(cancelBtn);
        cancelBtn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Clears the update flag on every row in mList. As with the select-all button,
                // only the painting changes.
                for (MediaFileEntity entity : mList) {
                    entity.setUpdatable(false);
                }
                natTable.redraw();
            }
        });

        Composite mainComp = new Composite(parent, SWT.NONE);
        GridLayoutFactory.fillDefaults().numColumns(1).applyTo(mainComp);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(mainComp);

        // Builds natTable from the ReNameFile column names, property map and widths. It must come
        // before the layer listener below, which is attached to natTable.
        createNatTable(mainComp, PropData.ReNameFile.PROP_NAMES, PropData.ReNameFile.PROP_MAP, PropData.ReNameFile.PROP_WIDTHS);

        natTable.addLayerListener(new ILayerListener() {

            @Override
            public void handleLayerEvent(ILayerEvent event) {
                if (event instanceof CellSelectionEvent) {
                    CellSelectionEvent cellEvent = (CellSelectionEvent)event;
                    int colPos = cellEvent.getColumnPosition();
                    // The grid position is turned into the column index, 3 for newFileName in
                    // PROP_NAMES, so moving or hiding columns keeps the trigger on that column.
                    if (natTable.getColumnIndexByPosition(colPos) == 3) {
                        // Returns a copy from the movie file database that carries the row's
                        // proposed name, or null if no selected row is found there.
                        MediaFileEntity selectedFile = getSelectedMovieFile();
                        if (selectedFile != null) {
                            // Only movie and music entities are forwarded, both in the same way.
                            // Any other MediaFileEntity subtype is ignored.
                            if (selectedFile instanceof MovieFileEntity) {
                                amPartService.selectedEntity(mPart, selectedFile, true);
                                logger.debug("moviefile");
                            } else if (selectedFile instanceof MusicFileEntity) {
                                amPartService.selectedEntity(mPart, selectedFile, true);
                                logger.debug("musicFile");
                            }
                        }
                    }
                } else if (event instanceof RowSelectionEvent) {}
            }
        });
        GridDataFactory.fillDefaults().grab(true, true).applyTo(natTable);
    }

    @Override
    protected void receiveSelectedEntity(List<Object> entityList) {}

    /**
     * Builds a collapsible help group that starts collapsed. It holds Korean help lines, with one
     * extra line only for the Adult or Movie media type, and a bold last line.
     */
    private void createDescComp(Composite parent) {
        PGroup descComp = new PGroup(parent, SWT.SMOOTH);
        GridLayoutFactory.fillDefaults().numColumns(1).applyTo(descComp);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(descComp);
        descComp.setText("설명");
        descComp.setExpanded(false);

        Label lbl = new Label(descComp, SWT.NONE);
        lbl.setText(" * 싱크되어진 파일에 대해서만, 파일 이름 자동 변경 기능을 사용하실수 있습니다.(자막/커버등도 동일하게 변경됨)");
        lbl.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).align(SWT.LEFT, SWT.CENTER).create());

        lbl = new Label(descComp, SWT.NONE);
        lbl.setText(" * 배우는 최대 2명까지 적용됩니다.(그 이상을 원할 경우, 피드백 주세요)");
        lbl.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).align(SWT.LEFT, SWT.CENTER).create());

        if (mediaType == MediaType.Adult) {
            lbl = new Label(descComp, SWT.NONE);
            lbl.setText(" * UnCen의 경우는 Studio명이 들어가도록 변경해주세요.(스튜디오/메이커에 따라 파트번호가 중복될수 있기 때문)");
            lbl.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).align(SWT.LEFT, SWT.CENTER).create());
        } else if (mediaType == MediaType.Movie) {
            lbl = new Label(descComp, SWT.NONE);
            lbl.setText(" * 영화의 경우 품번이 들어가도록 해주시면, 새로설치하거나 xml이 존재하지 않아도 품번을 기반으로 정확하게 싱크되어집니다.");
            lbl.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).align(SWT.LEFT, SWT.CENTER).create());
        }
        lbl = new Label(descComp, SWT.NONE);
        lbl.setText(" * 자동으로 적용된 새로운 파일이름으로 변경하기 위해서는, 툴바에서 저장 버튼을 클릭해주세요.");
        lbl.setFont(AMFonts.getDefaultBoldFont());
        lbl.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).align(SWT.LEFT, SWT.CENTER).create());
    }

    /**
     * Returns the data of each live Chips child in child order, so chip order is the order of the
     * parts in the name. For example, chips Title then Year give [Title, Year]. Children that are
     * not Chips are skipped.
     */
    private List<ReNameVariantType> getApplyCmpRenameRule() {
        List<ReNameVariantType> variantTypeList = new ArrayList<>();
        for (Control child : applyedComp.getChildren()) {
            if (!child.isDisposed() && child instanceof Chips) {
                Chips chip = (Chips)child;
                ReNameVariantType type = (ReNameVariantType)chip.getData();
                variantTypeList.add(type);
            }
        }
        return variantTypeList;
    }

    /**
     * Runs after a chip is added or removed. It refreshes the rule label and recomputes all new
     * names from the chips now in applyedComp.
     */
    private void newFileNameByApplyedComp() {
        List<ReNameVariantType> variantTypeList = getApplyCmpRenameRule();

        applyedCompLbl.setText(ReNameTypeHelper.getDisplayName(variantTypeList));
        updateEntityReName(variantTypeList);
    }

    /**
     * Builds the rule editor. It has a palette row with one clickable chip per allowed variant
     * type, and below it a group holding the rule label, the applied-chips group and a save
     * button.
     */
    private void createCustomRenameCondition(Composite comp) {

        mediaType = AMPropService.getInstance().getMediaType();

        // Rename rule 이름을 shortcut으로 선언
        Composite hComp = new Composite(comp, SWT.NONE);
        hComp.setLayout(RowLayoutFactory.swtDefaults().margins(3, 3).create());

        // Disposes the closed chip before recomputing, so getApplyCmpRenameRule no longer sees it.
        // The relayout closes the gap it leaves.
        closeListener = event -> {
            Chips chip = (Chips)event.widget;
            chip.dispose();
            applyedComp.layout(true);
            newFileNameByApplyedComp();
        };

        // Appends a closable copy of the clicked palette chip to applyedComp. There is no
        // duplicate check, so the same type can be added more than once.
        SelectionAdapter variantChipSelectionListener = new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {
                Chips chip = (Chips)event.widget;
                ReNameVariantType type = (ReNameVariantType)chip.getData();
                Chips userChip = NebulaHelper.createCloseBtnChips(applyedComp, type.getVariantDisplayName(), null, AMColor.getColor(22, 22, 22));
                userChip.setData(type);
                userChip.addCloseListener(closeListener);
                applyedComp.layout(true);

                newFileNameByApplyedComp();
            }
        };

        for (ReNameVariantType type : ReNameVariantType.values()) {
            // Category는 제외, Music 이외의 타입은 Artist/Hyphen 제외
            if (type != ReNameVariantType.Category) {
                if (mediaType == MediaType.Music || (type != ReNameVariantType.Artist && type != ReNameVariantType.Hyphen)) {
                    Chips chips = NebulaHelper.createGeneralBtnChips(hComp, type.getVariantDisplayName(), null, AMColor.getColor(99, 125, 125));
                    chips.addSelectionListener(variantChipSelectionListener);
                    chips.setData(type);
                }
            }
        }

        // 최종 사용자가 적용한 Rename rule 보여주고, 새로운 이름으로 생성
        Composite ruleComp = new Group(comp, SWT.NONE);
        ruleComp.setLayout(GridLayoutFactory.fillDefaults().numColumns(3).margins(3, 3).create());
        ruleComp.setLayoutData(GridDataFactory.fillDefaults().span(2, 1).hint(-1, 75).grab(true, false).create());

        applyedCompLbl = new Label(ruleComp, SWT.NONE);
        applyedCompLbl.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, true).hint(250, -1).create());
        applyedCompLbl.setForeground(AMColor.getColor(166, 45, 235));

        applyedComp = new Group(ruleComp, SWT.NONE);
        applyedComp.setText(AMMessages.Applied_rule);
        applyedComp.setForeground(AMColor.getColor(22, 22, 255));
        applyedComp.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());
        applyedComp.setLayout(RowLayoutFactory.swtDefaults().margins(3, 3).create());
        Button saveBtn = new Button(ruleComp, SWT.PUSH);
        saveBtn.setText(AMMessages.Save_rule);
        saveBtn.setLayoutData(GridDataFactory.fillDefaults().grab(false, false).create());
        saveBtn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                // Saves only after the user confirms. The success message is shown after ruleSave
                // returns.
                if (AMDialog.isConfirmed(applyedComp.getShell(), "규칙 저장", "작성된 규칙을 저장하시겠습니까?")) {
                    ruleSave();
                    AMDialog.inform(applyedComp.getShell(), "Success", "규칙이 저장되었습니다.");
                }
            }
        });
    }

    @Override
    protected void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
        uiBindingRegistry.registerDoubleClickBinding(MouseEventMatcher.bodyLeftClick(SWT.NONE), new IMouseAction() {

            public void run(NatTable natTable, MouseEvent event) {
                int rowPos = natTable.getRowPositionByY(event.y);
                String filePath = natTable.getDataValueByPosition(1, rowPos).toString();
                if (!Utils.isEmpty(filePath)) {
                }
            }
        });
    }

    /**
     * Stores the current chips as the current rule for the media type, and adds them to the rule
     * set under their display name. A name already in the set keeps its stored list. The combo is
     * not refilled here, so a new rule shows up there only when loadingCmb runs again.
     */
    private void ruleSave() {
        List<ReNameVariantType> currentApplyRuleTypeList = getApplyCmpRenameRule();
        String currentApplyRuleName = ReNameTypeHelper.getDisplayName(currentApplyRuleTypeList);

        // Apply룰에서 기존 Rule과 일치한지 검색
        Hashtable<String, List<ReNameVariantType>> ruleSet = getApplyRuleSet();
        if (ruleSet == null) {
            // getApplyRuleSet returns null for a media type with no saved set and no default, so
            // the set starts empty.
            ruleSet = new Hashtable<>();
        }

        // 기존에 저장된 Rule이 아니거나, 전체 Rule과 불일치 하는 경우
        if (ruleSet.get(currentApplyRuleName) == null) {
            ruleSet.put(currentApplyRuleName, currentApplyRuleTypeList);
        }

        // 현재선택된 Rule + 전체 Rule 저장
        AMPropService.getInstance().setRenameRuleAndSave(mediaType, ReNameTypeHelper.getRuleNameForSave(currentApplyRuleTypeList));
        AMPropService.getInstance().setRenameRuleSetAndSave(mediaType, ReNameTypeHelper.getRuleNameForSave(ruleSet));
    }

    /**
     * Parses the stored rule-set string for the media type. If that yields nothing, it falls back
     * to the default set for Adult, Movie or Music, and returns null for other types.
     * getRuleNameSet must return a non-null table, because isEmpty is called on it.
     */
    private Hashtable<String, List<ReNameVariantType>> getApplyRuleSet() {
        // 기존 저장된 Rule Set 불러옴
        mediaType = AMPropService.getInstance().getMediaType();
        Hashtable<String, List<ReNameVariantType>> typeHash = null;
        String ruleSetStr = AMPropService.getInstance().getRenameRuleSetPropValue(mediaType);
        typeHash = ReNameTypeHelper.getRuleNameSet(ruleSetStr);

        // 기존에 저장된 Rule Set 없으면
        if (typeHash.isEmpty()) {
            if (mediaType == MediaType.Adult) {
                typeHash = ReNameTypeHelper.getAdultReNameType();
            } else if (mediaType == MediaType.Movie) {
                typeHash = ReNameTypeHelper.getMovieReNameType();
            } else if (mediaType == MediaType.Music) {
                typeHash = ReNameTypeHelper.getMusicReNameType();
            } else {
                return null;
            }
        }
        return typeHash;
    }

    /**
     * Rebuilds the combo from the saved or default rule set, keyed by display name, with each
     * key's type list attached as item data.
     */
    private void loadingCmb() {
        renameCmb.removeAll();

        // 기존 저장된 Rule Set을 불러옴
        Hashtable<String, List<ReNameVariantType>> typeHash = getApplyRuleSet();

        // 기존 Rule Set 없으면, 빈 Cmb 리턴
        if (typeHash == null) {
            // With no rule set the combo stays empty, and no selection listener is added.
            return;
        }

        // Cmb Rename Rule Name 재로딩
        List<String> keyList = new ArrayList<>(typeHash.keySet());
        // Natural String order, so select(0) in getEvent picks the alphabetically first rule name.
        Collections.sort(keyList);
        for (String key : keyList) {
            List<ReNameVariantType> valueList = typeHash.get(key);
            renameCmb.add(key);
            renameCmb.setData(key, valueList);
        }

        renameCmb.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                renameCmbChange();
            }
        });
    }

    /**
     * Replaces everything in applyedComp with one chip per type of the selected combo entry,
     * stores that list as the current rule for the media type and recomputes the names. The type
     * list is looked up by the combo text, so when that text is none of the keys added in
     * loadingCmb the applied chips are only cleared.
     */
    private void renameCmbChange() {

        // 기존 적용 rename rule clear
        for (Control child : applyedComp.getChildren()) {
            if (!child.isDisposed()) {
                child.dispose();
            }
        }

        // cmb에서 선택된 Rename Rule로 Chips생성
        String renameTypeStr = renameCmb.getText();
        List<ReNameVariantType> variantTypeList = (List<ReNameVariantType>)renameCmb.getData(renameTypeStr);
        if (variantTypeList == null) {
            return;
        }
        for (ReNameVariantType type : variantTypeList) {
            Chips chips = NebulaHelper.createCloseBtnChips(applyedComp, type.getVariantDisplayName(), null, AMColor.getColor(22, 22, 22));
            chips.setData(type);
            chips.addCloseListener(closeListener);
        }
        applyedComp.layout(true);
        applyedCompLbl.setText(ReNameTypeHelper.getDisplayName(variantTypeList));

        // 현재 선택된 rule name이 적용된 Rename Rule 저장
        String saveStr = ReNameTypeHelper.getRuleNameForSave(variantTypeList);
        // A combo pick becomes the current rule at once, without confirmation. Unlike ruleSave, it
        // leaves the rule set unchanged.
        AMPropService.getInstance().setRenameRuleAndSave(mediaType, saveStr);
        updateEntityReName(variantTypeList);
    }

    /**
     * Works in two passes over a copy of mList sorted by file name; mList itself keeps its folder
     * and file order. The first pass sets each new name and counts how many rows share it. The
     * second pass gives each shared name a " CD<i>" suffix, using the smallest i not yet taken.
     * Example: a.avi and b.avi both map to "T (2000)", giving "T (2000) CD1" and "T (2000) CD2".
     * Then it sets the update flag.
     */
    private void updateEntityReName(List<ReNameVariantType> renameVariantList) {
        mediaType = AMPropService.getInstance().getMediaType();
        List<String> fileNameList = new ArrayList<>();
        Hashtable<String, Integer> hash = new Hashtable<String, Integer>();
        List<MediaFileEntity> sortList = new ArrayList<>();
        sortList.addAll(mList);
        // The sort makes CD numbers follow the old file-name order.
        sortList.sort(Comparator.comparing(MediaFileEntity::getFileName));
        for (MediaFileEntity entity : sortList) {
            String newName = ReNameTypeHelper.getNewName(renameVariantList, entity, mediaType);
            entity.setNewFileName(newName);

            // The first occurrence stores 1 and each repeat increments the count, so the hash ends
            // with the number of rows per new name.
            Integer cnt = hash.get(newName);
            if (cnt == null) {
                hash.put(newName, 1);
            } else {
                hash.replace(newName, ++cnt);
            }
        }

        for (MediaFileEntity entity : sortList) {
            String newName = entity.getNewFileName();
            Integer cnt = hash.get(newName);
            // The count always exists, because the first pass counted every new name.
            if (cnt > 1) { // 새로운 파일명이 2개이상인 경우(Multi CD)
                // Exactly cnt rows share this name, so a free suffix is always found within 1 to
                // cnt. fileNameList holds full suffixed names, so different base names never
                // collide.
                for (int i = 1; i <= cnt; i++) {
                    String cdFileName = newName + " CD" + i;
                    if (!fileNameList.contains(cdFileName)) {
                        fileNameList.add(cdFileName);
                        entity.setNewFileName(cdFileName);
                        break;
                    }
                }
            } else {
                entity.setNewFileName(newName);
            }

            // A row is marked for update only when its final name differs from the old one, is not
            // empty and does not start with "*".
            if (entity.getFileName().equals(entity.getNewFileName())) {
                entity.setUpdatable(false);
            } else {
                String newFileName = entity.getNewFileName();
                if (Utils.isEmpty(newFileName) || newFileName.startsWith("*")) {
                    entity.setUpdatable(false);
                } else {
                    entity.setUpdatable(true);
                }
            }
        }
        // Uses refresh rather than redraw, because cell values changed.
        natTable.refresh(true);
    }

    @Override
    public void refresh() {

    }

    /**
     * Walks the selected row ranges (end exclusive) and uses each row position directly as an
     * index into getList(). It returns the first row whose path is found in the movie file
     * database, with the table's proposed name copied onto that database entity.
     */
    private MediaFileEntity getSelectedMovieFile() {
        Collection<Range> selections = bodyLayerStack.getSelectionLayer().getSelectedRowPositions();
        for (Range r : selections) {
            for (int i = r.start; i < r.end; i++) {
                MediaFileEntity myFile = getList().get(i);
                if (myFile != null) {
                    MediaFileEntity dbFile = AMDB.getMovieFileDB().getMovieFile(myFile.getFilePath());
                    if (dbFile != null) {
                        dbFile.setNewFileName(myFile.getNewFileName());
                        return dbFile;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Registers one override per column index, pairing PROP_NAMES[i] with PROP_LABELS[i].
     * PROP_LABELS must be at least as long as PROP_NAMES.
     */
    @Override
    protected void configLabelAccumulator(CompositeLayer layer) {
        FileReNameLabelAccumulator columnLabelAccumulator = new FileReNameLabelAccumulator(bodyLayerStack);
        bodyLayerStack.setConfigLabelAccumulator(columnLabelAccumulator);

        for (int i = 0; i < PropData.ReNameFile.PROP_NAMES.length; i++) {
            columnLabelAccumulator.registerColumnOverrides(i, PropData.ReNameFile.PROP_NAMES[i], PropData.ReNameFile.PROP_LABELS[i]);
        }
    }

    @Override
    protected AbstractRegistryConfiguration getRegistryConfiguration() {
        return new FileReNameGridConfig(bodyLayerStack.getBodyDataProvider());
    }

    /**
     * Index 2 and index 3 (the new name) form the file-name group, indexes 4 to 8 the media info
     * group and indexes 9 to 11 the file info group. Indexes 0 and 1 stay ungrouped, and all of
     * these must follow the order of PROP_NAMES.
     */
    @Override
    protected ColumnGroupHeaderLayer columnGrouping(ColumnGroupModel columnGroupModel) {
        ColumnGroupHeaderLayer columnGroupHeaderLayer = new ColumnGroupHeaderLayer(columnHeaderLayer, bodyLayerStack.getSelectionLayer(), columnGroupModel);

        columnGroupHeaderLayer.addColumnsIndexesToGroup(MovieMessages.File_name, 2, 3);
        columnGroupHeaderLayer.addColumnsIndexesToGroup(MovieMessages.Media_info, 4, 5, 6, 7, 8);
        columnGroupHeaderLayer.addColumnsIndexesToGroup(MovieMessages.File_info, 9, 10, 11);

        return columnGroupHeaderLayer;
    }

    @Inject
    @Optional
    public void getEvent(@UIEventTopic("TOPIC_BRAMETIX/RENAME_FILE_NAME") List<MediaFileEntity> entities) {

        // Keeps only movie and music files and resets each proposed name to an empty string.
        List<MediaFileEntity> list = new ArrayList<>();
        for (MediaFileEntity entity : entities) {
            if (FileUtil.isMovieFile(entity.getFileFullName()) || FileUtil.isMusicFile(entity.getFileFullName())) {
                entity.setNewFileName("");
                list.add(entity);
            }
        }

        // CD번호 갯수 세기위한 비교폴더명 비교
        Hashtable<String, String> folderList = new Hashtable<String, String>();
        Hashtable<String, String> filePartNoHash = new Hashtable<String, String>();
        for (MediaFileEntity entity : list) {
            if (!folderList.containsKey(entity.getDirPath())) {
                folderList.put(entity.getDirPath(), entity.getMediaType());
            }
            filePartNoHash.put(entity.getFilePath(), entity.getPartNo());
        }

        // For each folder, maps part number to the number of movie files in that directory on
        // disk, not only the files received. For example, two files on disk with part number X-01
        // give X-01 → 2.
        Hashtable<String, Hashtable<String, Integer>> folderHash = new Hashtable<String, Hashtable<String, Integer>>();
        for (Enumeration<String> keys = folderList.keys(); keys.hasMoreElements();) {
            String folderPath = keys.nextElement();
            String mediaTypeStr = folderList.get(folderPath);
            File dir = new File(folderPath);

            // listFiles returns null when the path is not a readable directory, and that folder is
            // then skipped.
            File[] filesList = dir.listFiles();
            // 폴더가 없거나 읽을 수 없는 경우
            if (filesList == null) {
                continue;
            }
            FileNameSorter.sort(filesList);
            Hashtable<String, Integer> fileCntHash = new Hashtable<String, Integer>();
            for (File file : filesList) {
                try {
                    MediaFileEntity fileEntity = new MediaFileEntity();
                    fileEntity.setMediaType(mediaTypeStr);
                    fileEntity.setFilePath(file.getCanonicalPath());
                    String partNo = "";
                    // Movie types take the part number parsed from the name and fall back to the
                    // stored one only when the stored path equals the canonical path. Adult types
                    // use only the parsed value, and other types stay empty, so they are never
                    // counted.
                    if (fileEntity.isMovieType()) {
                        partNo = PartNoManager.getInstance().getMoviePartNo(fileEntity.getFileFullName());
                        if (Utils.isEmpty(partNo)) {
                            partNo = filePartNoHash.get(fileEntity.getFilePath());
                        }
                    } else if (fileEntity.isAdultType()) {
                        partNo = PartNoManager.getInstance().getAdultPartNo(fileEntity.getFileFullName());
                    }

                    if (FileUtil.isMovieFile(fileEntity.getFileFullName()) && !Utils.isEmpty(partNo)) {

                        if (fileCntHash.containsKey(partNo)) {
                            Integer cntObj = fileCntHash.get(partNo);
                            int cnt = 0;
                            if (cntObj != null) {
                                cnt = cntObj;
                            }
                            fileCntHash.replace(partNo, cnt + 1);
                        } else {
                            fileCntHash.put(partNo, 1);
                        }
                        // A folder enters folderHash only after at least one counted file. Folders
                        // with none give a null lookup below and so no CD suffix.
                        folderHash.put(folderPath, fileCntHash);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Tracks runs of equal part numbers in folder-then-file order. index restarts at 1 when
        // the part number changes and advances only for files whose folder count is above 1. For
        // example, two files with part number A counted 2 get " CD1" and " CD2".
        String partNoIndex = "";
        int index = 1;
        list.sort(Comparator.comparing(MediaFileEntity::getFolderName).thenComparing(MediaFileEntity::getFileName));
        for (MediaFileEntity entity : list) {
            if (FileUtil.isMovieFile(entity.getFileFullName()) && entity != null) {
                if (partNoIndex.equals("")) {
                    partNoIndex = entity.getPartNo();
                } else if (!partNoIndex.equals(entity.getPartNo())) {
                    partNoIndex = entity.getPartNo();
                    index = 1;
                }
                Hashtable<String, Integer> partNoHash = folderHash.get(entity.getDirPath());
                int fileCnt = 0;
                if ((partNoHash != null && partNoHash.size() > 0) && !Utils.isEmpty(entity.getPartNo())) {
                    Integer cntObj = partNoHash.get(entity.getPartNo());
                    if (cntObj != null) {
                        fileCnt = cntObj;
                    } else {
                        logger.debug("Hash Error:" + entity.getPartNo());
                    }
                }
                if (fileCnt > 1) {
                    // Appends to the current proposed name, which was reset to empty at the filter
                    // step.
                    String newFileName = entity.getNewFileName() + " CD" + index;
                    entity.setNewFileName(newFileName);
                    index++;
                }
            }
        }

        // An event with no movie or music files returns here, leaving the label, table and chips
        // as they were.
        if (list == null || list.size() < 1) {
            return;
        }

        mPart.setLabel(AMMessages.Rename_part_label);

        mList = new ArrayList<MediaFileEntity>();
        // The class of the first entity decides whether movie or music files are kept. For any
        // other subtype, mList stays empty.
        if (list.get(0) instanceof MovieFileEntity) {
            for (MediaFileEntity entity : list) {
                if (FileUtil.isMovieFile(entity.getFileFullName())) {
                    mList.add(entity);
                }
            }
        } else if (list.get(0) instanceof MusicFileEntity) {
            for (MediaFileEntity entity : list) {
                if (FileUtil.isMusicFile(entity.getFileFullName())) {
                    mList.add(entity);
                }
            }
        }

        // 폴더, 파일 이름으로 sorting
        mList.sort(Comparator.comparing(MediaFileEntity::getFolderName).thenComparing(MediaFileEntity::getFileName));
        // Replaces the table's rows in place with the filtered and sorted list.
        getList().clear();
        getList().addAll(mList);

        loadingCmb();
        mediaType = AMPropService.getInstance().getMediaType();
        String currentRuleStr = AMPropService.getInstance().getRenameRulePropValue(mediaType);
        List<ReNameVariantType> ruleList = ReNameTypeHelper.getRuleNameList(currentRuleStr);
        // Setting the combo text to the saved rule's display name lets renameCmbChange find that
        // key. Otherwise the first item is picked. On an empty combo nothing is selected, and
        // renameCmbChange only clears the chips.
        if (!ruleList.isEmpty()) {
            String ruleDisplay = ReNameTypeHelper.getDisplayName(ruleList);
            System.out.println(ruleDisplay);
            renameCmb.setText(ruleDisplay);
        } else {
            renameCmb.select(0);
        }
        // Rebuilds the applied chips and, when a type list is found, computes the new names and
        // refreshes the table.
        renameCmbChange();
    }

}
