/* The pages' own scripts, beside jQuery, jQuery UI and jGrowl. */
(function ($) {
	// $('#id').showNotification(text): the field's validation message, written after the field
	$.fn.showNotification = function (text) {
		return this.each(function () {
			$('<span class="notification"></span>').text(text).css({ color: '#a00', marginLeft: '4px' }).insertAfter(this);
		});
	};
	// the date fields' pattern, date_format of config.properties (dd/MM/yyyy)
	$.datepicker.setDefaults({ dateFormat: 'dd/mm/yy' });
})(jQuery);
