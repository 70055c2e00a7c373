/*
 * Base for the list-item data models. Each subclass returns one of these distinct type codes,
 * which also form part of stored favorite keys, so changing a value orphans favorites saved under
 * the old one.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;

public abstract class BaseDataModel implements BaseListItem {

    public final static int ARTIKEL_MODEL           = 0;
    public final static int GRUNDGESETZ_MODEL       = 1;
    public final static int HINTERGRUND_MODEL       = 2;
    public final static int LEXIKON_STICHWORT_MODEL = 3;
    public final static int PARAGRAPH_MODEL         = 4;
    public final static int LEXIKON_EINTRAG_MODEL   = 5;
    public final static int QUIZ_MODEL              = 6;
    public final static int WISSEN_MODEL            = 7;

    public abstract int getModelType();

}
