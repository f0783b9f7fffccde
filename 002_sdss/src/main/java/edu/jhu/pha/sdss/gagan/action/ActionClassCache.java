/*
 * Resolves and caches the Class objects of the application's Swing action types, one static field
 * per action, so that the action-name constants in ActionCollection get their values when that
 * interface is first initialized. Each loader reads its field and, only if it is null, calls
 * resolve with an array-class descriptor, then stores and returns the result. Later calls return
 * the stored Class without any lookup. The fields are static, so one cache serves every instance,
 * and the loaders take no lock. A class that cannot be found surfaces as NoClassDefFoundError from
 * the loader that asked for it.
 */
package edu.jhu.pha.sdss.gagan.action;

final class ActionClassCache {
    /**
     * The ActionCollection passed to the constructor, fixed for the life of this instance.
     */
    final ActionCollection owner;
    /**
     * Each static Class field starts null and is filled on the first successful call to its
     * loader. Null means not yet resolved, so a loader whose lookup threw tries again on its next
     * call.
     */
    static Class disconnectAction;
    static Class disconnectAllAction;
    static Class cutAction;
    static Class resultCycleAction;
    static Class copyAction;
    static Class pasteAction;
    static Class clearAction;
    static Class selectAllAction;
    static Class executeAction;
    static Class cancelAction;
    static Class openAction;
    static Class saveAction;
    static Class saveAsAction;
    static Class undoAction;
    static Class redoAction;
    static Class cascadeAction;
    static Class flowAction;
    static Class configAction;
    static Class resultAsGridAction;
    static Class resultAsTextAction;
    static Class resultAsXmlAction;
    static Class hideResultPaneAction;
    static Class nextFrameAction;
    static Class lastFrameAction;
    static Class saveResultAction;

    /**
     * Loads a class by name with Class.forName. With outerclass false the name is read as an array
     * descriptor and the element type is returned: for example, "[Lpkg.X;" loads the array class
     * X[] and yields X. With true the loaded class itself is returned. Every loader in this class
     * passes false.
     */
    private static Class resolve(String name, boolean outerclass) {
        try {
            Class cls = Class.forName(name);
            // getComponentType returns null for a class that is not an array, so with false the
            // name must be an array descriptor.
            if (!outerclass) {
                cls = cls.getComponentType(); // element type of the array class
            }
            return cls;
        } catch (ClassNotFoundException ex) {
            String message = ex.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * Every loader below follows the same pattern: read the field into a local, resolve only if it
     * is null, then store and return the local. Returning the local hands back exactly the value
     * read or resolved, without reading the field a second time.
     */
    static Class loadDisconnect() {
        Class cls = disconnectAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.DisconnectAction;", false);
            disconnectAction = cls;
        }
        return cls;
    }

    static Class loadDisconnectAll() {
        Class cls = disconnectAllAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.DisconnectAllAction;", false);
            disconnectAllAction = cls;
        }
        return cls;
    }

    static Class loadCut() {
        Class cls = cutAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CutAction;", false);
            cutAction = cls;
        }
        return cls;
    }

    /**
     * Shares the resultCycleAction field and descriptor with loadCycle, so whichever of the two
     * runs first does the lookup and the other returns the same cached Class.
     */
    static Class loadResultCycle() {
        Class cls = resultCycleAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultCycleAction;", false);
            resultCycleAction = cls;
        }
        return cls;
    }

    static Class loadCopy() {
        Class cls = copyAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CopyAction;", false);
            copyAction = cls;
        }
        return cls;
    }

    static Class loadPaste() {
        Class cls = pasteAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.PasteAction;", false);
            pasteAction = cls;
        }
        return cls;
    }

    static Class loadClear() {
        Class cls = clearAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ClearAction;", false);
            clearAction = cls;
        }
        return cls;
    }

    static Class loadSelect() {
        Class cls = selectAllAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SelectAllAction;", false);
            selectAllAction = cls;
        }
        return cls;
    }

    static Class loadExecute() {
        Class cls = executeAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;", false);
            executeAction = cls;
        }
        return cls;
    }

    static Class loadCancel() {
        Class cls = cancelAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;", false);
            cancelAction = cls;
        }
        return cls;
    }

    static Class loadOpen() {
        Class cls = openAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.OpenAction;", false);
            openAction = cls;
        }
        return cls;
    }

    static Class loadSave() {
        Class cls = saveAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAction;", false);
            saveAction = cls;
        }
        return cls;
    }

    static Class loadSaveAs() {
        Class cls = saveAsAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAsAction;", false);
            saveAsAction = cls;
        }
        return cls;
    }

    static Class loadUndo() {
        Class cls = undoAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.UndoAction;", false);
            undoAction = cls;
        }
        return cls;
    }

    static Class loadRedo() {
        Class cls = redoAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.RedoAction;", false);
            redoAction = cls;
        }
        return cls;
    }

    static Class loadCascade() {
        Class cls = cascadeAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CascadeAction;", false);
            cascadeAction = cls;
        }
        return cls;
    }

    static Class loadFlow() {
        Class cls = flowAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.FlowAction;", false);
            flowAction = cls;
        }
        return cls;
    }

    static Class loadConfig() {
        Class cls = configAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ConfigAction;", false);
            configAction = cls;
        }
        return cls;
    }

    static Class loadGrid() {
        Class cls = resultAsGridAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;", false);
            resultAsGridAction = cls;
        }
        return cls;
    }

    static Class loadText() {
        Class cls = resultAsTextAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;", false);
            resultAsTextAction = cls;
        }
        return cls;
    }

    static Class loadXml() {
        Class cls = resultAsXmlAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;", false);
            resultAsXmlAction = cls;
        }
        return cls;
    }

    /**
     * Uses the same field as loadResultCycle. ActionCollection initializes RCYCLE before CYCLE, so
     * once the first lookup succeeds this call finds the Class already stored.
     */
    static Class loadCycle() {
        Class cls = resultCycleAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultCycleAction;", false);
            resultCycleAction = cls;
        }
        return cls;
    }

    static Class loadHideResult() {
        Class cls = hideResultPaneAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.HideResultPaneAction;", false);
            hideResultPaneAction = cls;
        }
        return cls;
    }

    static Class loadNextFrame() {
        Class cls = nextFrameAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.NextFrameAction;", false);
            nextFrameAction = cls;
        }
        return cls;
    }

    static Class loadLastFrame() {
        Class cls = lastFrameAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.LastFrameAction;", false);
            lastFrameAction = cls;
        }
        return cls;
    }

    /**
     * Reached from SAVE_RESULTS, the last constant ActionCollection initializes. A failure here
     * still aborts that interface's initialization, although the earlier lookups stay cached in
     * this class's fields.
     */
    static Class loadSaveResults() {
        Class cls = saveResultAction;
        if (cls == null) {
            cls = resolve("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;", false);
            saveResultAction = cls;
        }
        return cls;
    }

    /**
     * Only stores the owner. Creating an instance triggers no lookup, because the loaders are
     * static and resolve on demand.
     */
    ActionClassCache(ActionCollection owner) {

        this.owner = owner;
    }
}
