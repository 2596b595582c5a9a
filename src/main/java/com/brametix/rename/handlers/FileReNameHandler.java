/*
 * Opens the rename part for the list shown in the active part. Nothing happens without an active
 * part or when it is not an AMPart. The TV type only gets a notice. For the Movie, Adult and Music
 * types, the command is refused if any movie entity is a split-video group. Otherwise the rename
 * part is shown and the whole list is posted to it on an event topic. Other media types do
 * nothing.
 */
package com.brametix.rename.handlers;

import com.brametix.core.parts.AMPart;
import com.brametix.core.service.IAMPartService;
import com.brametix.entity.MediaFileEntity;
import com.brametix.entity.MovieFileEntity;
import com.brametix.model.type.MediaType;
import com.brametix.ui.AMDialog;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.swt.widgets.Shell;

public class FileReNameHandler {
	@Inject
	IAMPartService amPartService;
	@Inject
	IEventBroker eventBroker;
	
	@Execute
	public void execute(
			Shell shell
			, @Named(IServiceConstants.ACTIVE_PART) MPart aPart
			) {
		if (aPart == null)
			return;

		if (aPart.getObject() instanceof AMPart<?>) {
			@SuppressWarnings("unchecked")
			AMPart<MediaFileEntity> part = (AMPart<MediaFileEntity>) aPart.getObject();
			MediaType mediaType = part.getMediaType();
			
			if (mediaType == MediaType.TV) {
				AMDialog.inform("TV 미디어의 경우 현재 준비중입니다.");
				return;
			}	
			
			if (mediaType == MediaType.Movie || mediaType == MediaType.Adult || mediaType == MediaType.Music) {
				List<MediaFileEntity> _list = part.getList();
				// 분할 영상 그룹이 있는지 확인
				boolean hasGroup = false;
				// The group scan runs only when the first element is a MovieFileEntity, and it
				// then casts every element, so the list is expected to hold one entity type
				// throughout.
				if(!_list.isEmpty() && _list.get(0) instanceof MovieFileEntity) {
					for(MediaFileEntity entity : _list) {
						MovieFileEntity mEntity = (MovieFileEntity)entity;
						if(mEntity.isGroup()) {
							hasGroup = true;
							break;
						}
					}
				}
				if(hasGroup) {
					AMDialog.warning(shell, "분할 영상 모드를 변경하세요!", "분할 영상 모드에서 풀기 상태로 지정후 사용하세요.");
				}
				else {
					// The part is shown before the list is posted. IEventBroker.post delivers
					// asynchronously.
					amPartService.showPart("com.brametix.rename.partdescriptor.FileReNamePart", true);
					eventBroker.post("TOPIC_BRAMETIX/RENAME_FILE_NAME", _list);
				}
			}
		}
	}
}
