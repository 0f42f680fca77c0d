/*
 * Scans the default backup folder and reconciles each repository item's package-file and
 * data-backup lists with what is on storage, taking each subdirectory's name as the item key.
 * Subdirectories with neither kind of backup are deleted. An item not found by getItemByName is
 * looked up with findItem and then filled from its first package file or from the installed
 * package. Group ids of changed items are gathered and posted once on the event bus, and the
 * backup manager's pending flag is set under its lock after the scan.
 */
package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppItem2;
import unnamed.AppMonitor;
import unnamed.AppPrefs;
import unnamed.AppRepositoryStore;
import unnamed.BackgroundTask3;
import unnamed.BackupManager;
import unnamed.LabelItem;
import unnamed.ResultEvent;
import unnamed.SortableList;
import unnamed.StorageFile;

class TaskStorageScanner extends BackgroundTask3
{
   public TaskStorageScanner() {
      // The success message set just below appends this task's own message in parentheses after
      // the completed string.
      super("rep_scan", 5);
      this.setMessageFromResource(R.string.refresh_apk_backup);
      this.successState.message = app.getString(R.string.completed) + " (" + message + ")";
      this.successState.state = 1;
      this.errorState.state = 3;
   }

   /**
    * No per-item handling; the scan does all its work in doWork.
    */
   @Override
   public final void onItemResult(Object item) {
   }

   @Override
   public final void onItemFinished(Object item) {
   }

   @Override
   public final void doWork() {
      StorageFile backupFolder = ((BackupManager)this.operationFactory).defaultBackupDir();
      // When the folder is missing, nothing is posted and no pending flag is set.
      if(backupFolder.exists2()) {
         HashSet backupChanges = new HashSet();
         StorageFile entry;
         // A document-backed folder is rebuilt from its absolute path as a tree-backed file with
         // its tree URI and no relative path, and listFiles then runs on that copy.
         if(backupFolder.document != null) {
            entry = StorageFile.fromPath(this.app, backupFolder.getAbsolutePath());
            entry.treeUri = backupFolder.getUri();
            entry.isTreeBacked = true;
            entry.relativePath = null;
            backupFolder = entry;
         }

         ArrayList backupFolderFiles = backupFolder.listFiles(null);

         for(Object file : backupFolderFiles) {
            StorageFile entry1 = (StorageFile)file;
            boolean changed = false;
            LabelItem newPackageItem = null;
            // Only subdirectories are examined; plain files in the folder are left alone.
            if(entry1.isDirectory()) {
               String appItemKey = entry1.getName();
               SortableList packageFiles = ((BackupManager)AppRepositoryStore.getEmptyInstance().repositoryTracker).listLocalBackups(entry1);
               SortableList sortableList = ((BackupManager)AppRepositoryStore.getEmptyInstance().repositoryTracker).listDataBackups(entry1);
               if(packageFiles != null && packageFiles.size() > 0 || sortableList != null && sortableList.size() > 0) {
                  boolean newItem = false;
                  newPackageItem = AppRepositoryStore.getEmptyInstance().getItemByName(appItemKey);
                  if(newPackageItem == null) {
                     newItem = true;
                     newPackageItem = AppRepositoryStore.getEmptyInstance().findItem(appItemKey);
                  }

                  // Updates only when the found list holds a name the item lacks. With a positive
                  // sortOrder the list is cut to that many entries; example: sortOrder 3 with 5
                  // files keeps the first 3. Otherwise a count above the history preference, which
                  // defaults to 1, sets a sortOrder from the historyLimits table.
                  if(packageFiles != null && packageFiles.size() > 0 && !newPackageItem.copyPrimaryItems().containsAllNames(packageFiles)) {
                     if(newPackageItem.sortOrder > 0) {
                        if(packageFiles.size() > newPackageItem.sortOrder) {
                           packageFiles.subList(newPackageItem.sortOrder, packageFiles.size()).clear();
                        }
                     } else {
                        int limits = ContextHelper.preferences.getInt(1, "pref_rep_backup_history");
                        if(packageFiles.size() > limits) {
                           // pick the smallest history limit that holds all backups, else the largest one
                           int[] historyLimits = BackupManager.historyLimits;
                           int limit = -1;
                           // Reads the first 13 entries of the table, and falls back to entry 12
                           // when none holds the count.
                           for(int index = 0; index < 13; ++index) {
                              if(packageFiles.size() <= historyLimits[index]) {
                                 limit = historyLimits[index];
                                 break;
                              }
                           }

                           if(limit == -1) {
                              limit = BackupManager.historyLimits[12];
                           }

                           newPackageItem.setPrimaryItems(packageFiles);
                           newPackageItem.setSortOrder(limit);
                        }
                     }

                     newPackageItem.setPrimaryItems(packageFiles);
                     changed = true;
                  }

                  // Data backups are trimmed the same way and share the item's single sortOrder
                  // with package files.
                  if(sortableList != null && sortableList.size() > 0 && !newPackageItem.copySecondaryItems().containsAllNames(sortableList)) {
                     if(newPackageItem.sortOrder > 0) {
                        if(sortableList.size() > newPackageItem.sortOrder) {
                           sortableList.subList(newPackageItem.sortOrder, sortableList.size()).clear();
                        }
                     } else {
                        int limits = ContextHelper.preferences.getInt(1, "pref_rep_backup_history");
                        if(sortableList.size() > limits) {
                           // pick the smallest history limit that holds all backups, else the largest one
                           int[] historyLimits = BackupManager.historyLimits;
                           int limit = -1;
                           for(int index = 0; index < 13; ++index) {
                              if(sortableList.size() <= historyLimits[index]) {
                                 limit = historyLimits[index];
                                 break;
                              }
                           }

                           if(limit == -1) {
                              limit = BackupManager.historyLimits[12];
                           }

                           newPackageItem.setSecondaryItems(sortableList);
                           newPackageItem.setSortOrder(limit);
                        }
                     }

                     newPackageItem.setSecondaryItems(sortableList);
                     changed = true;
                  }

                  // A newly found item is filled from its first package file, or, when it has
                  // none, synced with the installed package if one exists.
                  if(newItem) {
                     if(newPackageItem.getFirstPrimaryItem() != null) {
                        AppRepositoryStore.getEmptyInstance().applyFetchedData(newPackageItem, newPackageItem.getFirstPrimaryItem());
                     } else {
                        AppItem2 newPackage = ((AppMonitor)AppPrefs.getInstance().appMonitor).getPackage(appItemKey);
                        if(newPackage != null) {
                           AppRepositoryStore.getEmptyInstance().syncVersion(newPackage, newPackageItem);
                        }
                     }
                  }
               } else {
                  entry1.delete();
               }
            }

            if(changed) {
               backupChanges.addAll(newPackageItem.groupIds.toList());
               // An item without groups lists in the unassigned group (id 1).
               if(newPackageItem.groupIds.isEmpty()) backupChanges.add(1);
            }

            // Sleeps 1 ms between entries; an interruption is ignored and the loop continues.
            try {
               Thread.sleep(1L);
            } catch (InterruptedException e) {
            }
         }

         // The HashSet lists each affected group once, so one event covers the whole scan.
         if(backupChanges.size() > 0) {
            ContextHelper.eventBus.post(new ResultEvent(new ArrayList(backupChanges)));
         }

         // Both the task and the backup manager are marked pending; the manager's flag is written
         // under its own monitor.
         this.pending = true;
         BackupManager backupManager = (BackupManager)this.operationFactory;
         synchronized(backupManager) {
            backupManager.pending = true;
         }
      }

   }
}
