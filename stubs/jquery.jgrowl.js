/* Stand-in for the jGrowl jQuery plugin, which no registry serves: $.jGrowl(text) shows the
   text in a box at the top right of the page for eight seconds. The build copies this file to
   base/resources/js. */
(function ($) {
	$.jGrowl = function (text) {
		var box = $('#jGrowl');
		if (box.length == 0)
			box = $('<div id="jGrowl"></div>').css({ position: 'fixed', top: '8px', right: '8px' }).appendTo('body');
		var message = $('<div></div>').text(text)
			.css({ background: '#ffd', border: '1px solid #888', padding: '8px', marginBottom: '4px' }).appendTo(box);
		setTimeout(function () { message.fadeOut(function () { message.remove(); }); }, 8000);
	};
})(jQuery);
